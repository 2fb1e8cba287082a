/*
 * Lists two layout axes, Vertical first, at ordinal 0.
 */
package unnamed;

public enum Orientation {
    Vertical,
    Horizontal;

    Orientation() {
    }
}
