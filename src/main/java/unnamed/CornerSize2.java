/*
 * A fixed corner size held as one float; toPx multiplies it through the given ScaleCurve and
 * ignores the long argument, and equality and hashing depend on that float alone.
 */
package unnamed;

public final class CornerSize2 implements SizeProvider {
	public final float size;

	public CornerSize2(float value) {
		this.size = value;
	}

	@Override
	public final float toPx(long pureImage, ScaleCurve scale) {
		return scale.multiply(this.size);
	}

	@Override
	public final boolean equals(Object object) {
		if (this != object) {
			if (object instanceof CornerSize2) {
				CornerSize2 other = (CornerSize2)object;
				// Bound.areEqual decides equality while hashCode uses the raw float bits, so a
				// change to one must keep the two consistent.
				if (!Bound.areEqual(this.size, other.size)) {
					return false;
				}

				return true;
			}

			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		return Float.floatToIntBits(this.size);
	}

	@Override
	public final String toString() {
		// The text always labels the size in dp, whatever scale toPx is later given.
		return "CornerSize(size = " + this.size + ".dp)";
	}
}
