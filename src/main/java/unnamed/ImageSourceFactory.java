/*
 * Creates a SourceFetcher for an input according to kind. Kinds 1, 2 and 4 wrap an in-memory
 * Bitmap, ByteBuffer or Drawable, and kind 5 wraps a File. The Uri kinds return a fetcher only
 * when the Uri matches their check, and null otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

public final class ImageSourceFactory implements SourceFetcherFactory {

    /**
     * Fixes the input type that create expects. A mismatched object throws ClassCastException.
     */
    public final byte kind;

    public ImageSourceFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final SourceFetcher create(Object obj, ImageRequestOptions imageRequestOptions) {
        byte kind = this.kind;

        SourceFetcher result = null;
        switch (kind) {
            // Any kind outside 0 to 5 accepts only Uris whose scheme is android.resource.
            default:
                Uri uri = (Uri) obj;
                if (ObjectUtils.areEqual(uri.getScheme(), "android.resource")) {
                    result = new UriSourceFetcher(uri, imageRequestOptions, (byte) 1);
                }
                return result;
            case 0:
                Uri uri2 = (Uri) obj;
                // Kind 0 accepts only Uris that UriUtils.isAssetUri recognises.
                if (UriUtils.isAssetUri(uri2)) {
                    result = new UriSourceFetcher(uri2, imageRequestOptions, (byte) 0);
                }
                return result;
            case 1:
                return new MemorySourceFetcher((Bitmap) obj, imageRequestOptions, (byte) 0);

            case 2:
                return new MemorySourceFetcher((ByteBuffer) obj, imageRequestOptions, (byte) 1);

            case 3:
                Uri uri3 = (Uri) obj;
                // Kind 3 accepts only Uris whose scheme is content.
                if (ObjectUtils.areEqual(uri3.getScheme(), "content")) {
                    result = new ContentUriFetcher(uri3, imageRequestOptions);
                }

                return result;

            case 4:
                return new MemorySourceFetcher((Drawable) obj, imageRequestOptions, (byte) 2);

            case 5:
                File file = (File) obj;
                // Kind 5 ignores the request options.
                return new FileMediaSource(file);

        }

    }
}
