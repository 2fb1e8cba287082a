/*
 * Contract exposing a value together with a check for whether it is empty.
 */
package unnamed;

public interface LazyValue2 {
    boolean isEmpty();

    Object getValue();
}
