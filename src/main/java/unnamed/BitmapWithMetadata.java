/*
 * Bundles a Bitmap, a metadata map and a rotation value in final fields; the map reference is
 * stored as given, not copied.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapWithMetadata {
    public final Bitmap bitmap;
    public final Map metadata;
    public final int rotation;

    public BitmapWithMetadata(Bitmap bitmap, Map metadata, int rotation) {
        this.bitmap = bitmap;
        this.metadata = metadata;
        this.rotation = rotation;
    }
}
