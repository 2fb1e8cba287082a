package unnamed;

/**
 * Decides, for a crop-to-fill mode ("never", "orientation", "size", "always"), whether an image
 * of the given size is scaled to fill a view of the given size instead of fitting inside it.
 */
public final class AspectUtil {
    /**
     * With "size", an image fills the view when filling would crop away at most this share of
     * its width or height.
     */
    public static final float MAX_SIZE_CROP = 0.2f;

    private AspectUtil() {
    }

    public static boolean fillsView(String mode, float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        if (mode == null || viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        switch (mode) {
            case "always":
                return true;
            case "orientation":
                // Both landscape or both portrait; a square matches either.
                return (viewWidth >= viewHeight) == (imageWidth >= imageHeight) || imageWidth == imageHeight
                        || viewWidth == viewHeight;
            case "size": {
                float viewAspect = viewWidth / viewHeight;
                float imageAspect = imageWidth / imageHeight;
                // Filling crops the image on the axis where it is relatively longer; the share
                // cut off is 1 - smaller aspect / larger aspect.
                float cropped = 1f - Math.min(viewAspect, imageAspect) / Math.max(viewAspect, imageAspect);
                return cropped <= MAX_SIZE_CROP;
            }
            default:
                return false;
        }
    }
}
