/*
 * SizeValue holding a strictly positive pixel count; zero or less goes through
 * Preconditions2.report and the constructor never completes. Equality and hash use px alone, and
 * toString prints the bare number, such as "24".
 */
package unnamed;

public final class PixelSize extends SizeValue {
    public final int px;

    public PixelSize(int i) {
        this.px = i;
        if (i > 0) {
        } else {
            Preconditions2.report("px must be > 0.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PixelSize) && this.px == ((PixelSize) obj).px;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.px);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
