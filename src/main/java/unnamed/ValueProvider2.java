/*
 * Declares one abstract method that returns a FloatBounds.
 */
package unnamed;

public abstract class ValueProvider2 {
    public abstract FloatBounds getValue();
}
