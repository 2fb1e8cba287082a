/*
 * Holds image options made of four context references and a bitmap config, all taken from fixed
 * defaults in the no-argument constructor. equals and hashCode compare and mix those fields along
 * with several constant terms.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageOptions {
    public final Bitmap.Config bitmapConfig;
    public final ua1 firstContext;
    public final ua1 secondContext;
    public final ua1 thirdContext;
    public final ua1 fourthContext;

    public ImageOptions() {
        DefaultContext defaultContext = ContextDefaults.DEFAULT;
        LoaderContext loaderContext = yf4.a.f;
        EvictionPolicy evictionPolicy = EvictionPolicy.DEFAULT;
        Bitmap.Config config = BitmapDefaults.CONFIG;
        // The second, third and fourth fields all end up pointing to the same eviction policy
        // object, so equality on them reduces to that one reference.
        this.firstContext = loaderContext;
        this.secondContext = evictionPolicy;
        this.thirdContext = this.secondContext;
        this.fourthContext = this.thirdContext;
        this.bitmapConfig = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof ImageOptions) && op3.e(this.firstContext, ((ImageOptions) obj).firstContext) && op3.e(this.secondContext, ((ImageOptions) obj).secondContext) && op3.e(this.thirdContext, ((ImageOptions) obj).thirdContext) && op3.e(this.fourthContext, ((ImageOptions) obj).fourthContext) && OptionDefaults.DEFAULT.equals(OptionDefaults.DEFAULT) && this.bitmapConfig == ((ImageOptions) obj).bitmapConfig) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with the usual multiply-by-31 scheme. 923521 is 31 to the fourth
        // power, and 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return UsagePolicy.ENABLED.hashCode() + (((((((((((((((((((((this.firstContext.hashCode() * 31) + this.secondContext.hashCode()) * 31) + this.thirdContext.hashCode()) * 31) + this.fourthContext.hashCode()) * 31) + DefaultStrategy.class.hashCode()) * 31) + Ordinals.hashOf(3)) * 31) + this.bitmapConfig.hashCode()) * 31) + 1231) * 31) + 1237) * 923521) + UsagePolicy.ENABLED.hashCode()) * 31) + UsagePolicy.ENABLED.hashCode()) * 31);
    }
}
