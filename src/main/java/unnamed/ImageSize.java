package unnamed;

/** A requested image size: a width and a height, each a pixel count or left open. */
public final class ImageSize {
    public final SizeValue width;
    public final SizeValue height;

    public ImageSize(SizeValue width, SizeValue height) {
        this.width = width;
        this.height = height;
    }
}
