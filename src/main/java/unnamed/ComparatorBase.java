/*
 * Abstract Comparator base whose flipped() wraps this comparator in a new se6 on each call.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
    public ComparatorBase() {}

    public ComparatorBase flipped() {
        return new se6(this);
    }

    public ComparatorBase(int i) {}
}
