/*
 * Lists image resampling filters, each with a fixed byte code from 1 to 10.
 */
package unnamed;

public enum ResampleFilter
{
	BILINEAR(1),
	NEAREST(2),
	CUBIC_SPLINE(3),
	MITCHELL_NETRAVALI(4),
	LANCZOS(5),
	CATMULL_ROM(6),
	HERMITE(7),
	BSPLINE(8),
	HANN(9),
	BICUBIC(10);
	
	public final byte value;

	private ResampleFilter(int value) {
		this.value = (byte) value;
	}
}
