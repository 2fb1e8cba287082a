/*
 * An abstract font description that stores a loading-strategy code, a typeface loader and
 * variation settings, all fixed at construction. Final getters expose them, so subclasses cannot
 * change what they return.
 */
package unnamed;

public abstract class AndroidFont implements FontSpec2 {
    public static final int $stable = 0;
    private final int loadingStrategy;
    private final FontLoader typefaceLoader;
    private final FontVariationSettings variationSettings;

    public AndroidFont(int loadingStrategy, FontLoader typefaceLoader, FontVariationSettings variationSettings) {
        this.loadingStrategy = loadingStrategy;
        this.typefaceLoader = typefaceLoader;
        this.variationSettings = variationSettings;
    }

    @Override
    public final int getLoadingStrategy_PKNRLFQ() {
        return this.loadingStrategy;
    }

    public final FontLoader getTypefaceLoader() {
        return this.typefaceLoader;
    }

    public final FontVariationSettings getVariationSettings() {
        return this.variationSettings;
    }
}
