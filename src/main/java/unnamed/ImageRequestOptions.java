/*
 * Immutable bundle of bitmap request settings, with a copy helper that forces ARGB_8888 and with
 * value-based equals and hashCode. There is a single constructor, so every field is fixed at
 * creation. equals compares the fields one by one and returns at the first difference. hashCode
 * mixes the fields in a fixed order, using 31 as the multiplier.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

public final class ImageRequestOptions {

    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final CacheKey cacheKey;
    public final int size;
    public final boolean enabled;
    public final boolean crossFade;
    public final Transform transform;
    public final Placeholder placeholder;
    public final Fallback fallback;
    public final ImageCallback errorHandler;
    public final ImageCallback loadingHandler;
    public final ImageCallback diskPolicy;

    public ImageRequestOptions(Context context, Bitmap.Config bitmapConfig, CacheKey cacheKey,
                               int size, boolean enabled, boolean crossFade, Transform transform,
                               Placeholder placeholder, Fallback fallback, ImageCallback errorHandler,
                               ImageCallback loadingHandler, ImageCallback diskPolicy) {
        this.context = context;
        this.bitmapConfig = bitmapConfig;
        this.cacheKey = cacheKey;
        this.size = size;
        this.enabled = enabled;
        this.crossFade = crossFade;
        this.transform = transform;
        this.placeholder = placeholder;
        this.fallback = fallback;
        this.errorHandler = errorHandler;
        this.loadingHandler = loadingHandler;
        this.diskPolicy = diskPolicy;
    }

    // Copies the options with the bitmap config set to ARGB_8888.
    public static ImageRequestOptions copy(ImageRequestOptions options) {
        // Every other field is passed on as the same reference, so the copy shares the context,
        // the transform, the placeholders and the callbacks with its source.
        return new ImageRequestOptions(options.context, Bitmap.Config.ARGB_8888, options.cacheKey, options.size,
                options.enabled, options.crossFade, options.transform, options.placeholder,
                options.fallback, options.errorHandler, options.loadingHandler, options.diskPolicy);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageRequestOptions)) return false;

        ImageRequestOptions thatOptions = (ImageRequestOptions) o;

        // Context, cache key and transform go through equalsNullable, so null is allowed on either
        // side; the bitmap config is an enum, so it is compared by identity.
        if (!AppUtils.equalsNullable(context, thatOptions.context)) return false;
        if (bitmapConfig != thatOptions.bitmapConfig) return false;
        if (!AppUtils.equalsNullable(cacheKey, thatOptions.cacheKey)) return false;
        if (size != thatOptions.size) return false;
        if (enabled != thatOptions.enabled) return false;
        if (crossFade != thatOptions.crossFade) return false;
        if (!AppUtils.equalsNullable(transform, thatOptions.transform)) return false;
        // Placeholder and fallback call their own equals, so this object's placeholder and
        // fallback must be non-null here.
        if (!placeholder.equals(thatOptions.placeholder)) return false;
        if (!fallback.equals(thatOptions.fallback)) return false;
        // The three callbacks match only when they are the very same objects, not merely equal
        // ones.
        if (errorHandler != thatOptions.errorHandler) return false;
        if (loadingHandler != thatOptions.loadingHandler) return false;

        return diskPolicy == thatOptions.diskPolicy;
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences every reference field, including transform.values and the entries
        // of placeholder and fallback. All of them must be non-null, or a NullPointerException
        // follows.
        int result = context.hashCode();
        result = 31 * result + bitmapConfig.hashCode();
        // The constant terms here and below still shift the running hash, but they add the same
        // amount for every instance.
        result = 31 * result + 0;
        result = 31 * result + (cacheKey.hashCode());
        result = 31 * result + StringUtils2.hashInt(size);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (enabled ? 1231 : 1237);
        result = 31 * result + (crossFade ? 1231 : 1237);
        result = 31 * result + 1231;
        result = 31 * result + 0;
        result = 31 * result + Arrays.hashCode(transform.values);
        result = MiscHelpersKt.combineHash(placeholder.entries, 31 * result, 31);
        result = MiscHelpersKt.combineHash(fallback.entries, result, 31);
        result = result + errorHandler.hashCode();
        result = 31 * result + loadingHandler.hashCode();
        result = 31 * result + diskPolicy.hashCode();
        return result;
    }
}
