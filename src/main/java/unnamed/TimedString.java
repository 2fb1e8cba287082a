/*
 * Passes a time and a text straight to the tf2 base.
 */
package unnamed;

public final class TimedString extends tf2 {
    public TimedString(long time, String text) {
        super(time, text);
    }
}
