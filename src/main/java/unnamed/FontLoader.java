/*
 * Contract for loading a typeface, either asynchronously through a continuation or by blocking
 * until it is ready.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public interface FontLoader {
    Object awaitLoad(Context context, LoadableFont font, AwaitCallback continuation);

    Typeface loadBlocking(Context context, LoadableFont font);
}
