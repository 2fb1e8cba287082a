/*
 * Each value() call adds increment to currentValue and returns the running total.
 */
package unnamed;

public final class AccumulatingValue implements FloatValueSource {
    public float currentValue;
    public float increment;

    @Override
    public final float value() {
        currentValue += increment;
        return currentValue;
    }
}
