/*
 * Turns an AssetManager and a string into an InputStreamHolder.
 */
package unnamed;

import android.content.res.AssetManager;

public interface TypefaceLoader3 {
    InputStreamHolder load(AssetManager p0, String p1);
}
