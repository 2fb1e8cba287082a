/*
 * Lets a bitmap ResourceTransformation act on an animated GIF drawable. transform runs the wrapped
 * transformation on the drawable's first frame, stores the resulting bitmap back as the frame
 * loader's first frame, and applies request settings carrying the same transformation to the frame
 * loader's request builder. The drawable is changed in place, and the original GIF handle is
 * returned. Equality, hash code and the cache digest all come from the wrapped transformation, so
 * two wrappers of equal transformations count as the same key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class GifFrameTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;

    public GifFrameTransformation(ResourceTransformation resourceTransformation) {
        this.wrapped = resourceTransformation;
    }

    @Override // unnamed.ResourceTransformation
    public final ResourceHandle transform(Context context, ResourceHandle resource, int width, int height) {
        AnimatedGifDrawable drawable = (AnimatedGifDrawable) resource.get();
        BitmapStore bitmapStore = ImageLoader.get(context).bitmapStore;
        // The wrapped transformation works on resource handles, so the raw first frame is wrapped
        // in a BitmapResourceHandle tied to the loader's bitmap store before being passed on.
        Bitmap firstFrame = ((FrameLoader) drawable.state.frameLoader).firstFrame;
        BitmapResourceHandle bitmapResource = new BitmapResourceHandle(bitmapStore, firstFrame);
        ResourceTransformation resourceTransformation = this.wrapped;
        ResourceHandle transformed = resourceTransformation.transform(context, bitmapResource, width, height);
        // The temporary wrapper is only recycled when the transformation produced a new resource.
        if (bitmapResource != transformed) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = (Bitmap) transformed.get();
        FrameLoader frameLoader = (FrameLoader) drawable.state.frameLoader;
        // The transformed bitmap has to be non-null before it replaces the first frame, otherwise
        // checkNotNullWithMessage throws.
        ArgumentChecks.checkNotNullWithMessage(bitmap, "Argument must not be null");
        frameLoader.firstFrame = bitmap;
        ImageRequestBuilder requestBuilder = frameLoader.requestBuilder;
        requestBuilder.apply(new RequestSettings().transform(resourceTransformation));
        frameLoader.requestBuilder = requestBuilder;
        // The input handle is returned and not the transformed one, because the change lives
        // inside the drawable's frame loader.
        return resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.wrapped.equals(((GifFrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
