package unnamed;

/**
 * Library copy: two constants of a UI toolkit's internals that were merged into SlideshowUtils.
 * No app code uses them; this stays out of the build.
 */
public abstract class SlideshowUtilsLibraryCopy {
    public static final ScalarValue NEGATIVE = new ScalarValue(-1.0f);
    public static final ScalarValue POSITIVE = new ScalarValue(1.0f);
}
