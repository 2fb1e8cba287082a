package unnamed;

/**
 * Library copy (Compose's AndroidViewHolder placement and a codec holder, R8-merged into
 * MediaMetadataParser): no app code calls it; it stays left out of the build.
 */
public abstract class MediaMetadataParserLibraryCopy implements SharedContract {
    public static final LockScreenState codec = new LockScreenState((byte) 12);

    /**
     * Precondition: layout.nodes.innerCoordinator must be a CoordinateSpace, or the cast throws.
     * localToRoot packs two float bit patterns into one long, with x in the high 32 bits and y in
     * the low 32.
     */
    public static final void placeAtPosition(EmbeddedViewHolder view, LayoutNode layout) {
        long position = ((CoordinateSpace) layout.nodes.innerCoordinator).localToRoot(0L);
        // Floats are rounded to whole pixels, so a root offset of (10.5, 3.4) places the view at
        // (11, 3) with its measured size unchanged.
        int x = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) (position & 4294967295L)));
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }

}
