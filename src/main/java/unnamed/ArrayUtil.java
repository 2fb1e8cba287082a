/*
 * Two static helpers: one searches an array for an element that Comparisons.isEqual matches to a
 * target, returning false for an empty array; the other passes both corners of a coordinate
 * space's transformed bounds through that space's transform.
 */
package unnamed;

public abstract class ArrayUtil {
	public static boolean anyMatch(Object[] objects, TrackSource target) {
		int length = objects.length;
		int i = 0;
		while (i < length) {
			if (!Comparisons.isEqual(objects[i], target)) {
				i++;
				continue;
			}
			if (i >= 0) {
				return true;
			}
			break;
		}
		return false;
	}

	public static final Rect2 readFloat4(CoordinateSpace bufferWithArrayReference) {
		Rect2 bounds = BoundsUtils.getTransformedBounds(bufferWithArrayReference);
		// Each corner is packed into one long, with x's raw float bits in the high half and y's in
		// the low half; the mask stops a negative y from spreading its sign over x, and the
		// results are unpacked the same way.
		long ltRb = bufferWithArrayReference.transform((long) Float.floatToRawIntBits(bounds.left) << 32 | Float.floatToRawIntBits(bounds.top) & 0xFFFFFFFFL);
		long rbRb = bufferWithArrayReference.transform((long) Float.floatToRawIntBits(bounds.right) << 32 | Float.floatToRawIntBits(bounds.bottom) & 0xFFFFFFFFL);
		return new Rect2(Float.intBitsToFloat((int) (ltRb >> 32)), Float.intBitsToFloat((int) (ltRb & 0xFFFFFFFFL)), Float.intBitsToFloat((int) (rbRb >> 32)), Float.intBitsToFloat((int) (rbRb & 0xFFFFFFFFL)));
	}
}
