/*
 * Builder whose setMin and setMax each call copyOnWrite first, then write the bound into the
 * VideoStreamEntry held in instance.
 */
package unnamed;

public final class SliderPreference extends ActionBase {
    public SliderPreference(GeneratedMessageBase base) {
        super(base);
    }

    public void setMin(int min) {
        copyOnWrite();
        ((VideoStreamEntry) instance).setMin(min);
    }

    public void setMax(int max) {
        copyOnWrite();
        ((VideoStreamEntry) instance).setMax(max);
    }
}
