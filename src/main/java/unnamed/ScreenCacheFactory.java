/*
 * Builds cache sizes from the screen: both sizes use the larger display dimension in pixels, so
 * rotation does not change the result.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenCacheFactory implements CacheFactory {
    public final Context context;

    public ScreenCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object createCache(CacheRequest request) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // e.g. a 1080x2400 display gives 2400 for both sizes.
        int maxSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        PixelSize pixelSize = new PixelSize(maxSide);
        return new CacheSizes(pixelSize, pixelSize);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ScreenCacheFactory) {
            // Factories are equal when their contexts are equal; hashCode dereferences the
            // context, so it must be non-null.
            return AppUtils.equalsNullable(this.context, ((ScreenCacheFactory) obj).context);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }
}
