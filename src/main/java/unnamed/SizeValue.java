package unnamed;

/** One dimension of an ImageSize: a PixelSize, or any other value for "not fixed". */
public abstract class SizeValue {
}
