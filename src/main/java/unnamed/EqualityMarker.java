/*
 * Makes every instance equal to every other, with a constant hash of 1 to match.
 */
package unnamed;

public final class EqualityMarker {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EqualityMarker;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
