package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CancellationSignal;

import java.io.IOException;

/**
 * Where the gallery's zoom view loads a sharper copy of the shown picture from, at most the
 * given size (ThumbnailLoader).
 */
public interface ZoomDetailSource {
    Bitmap loadThumbnail(Context context, int width, int height, CancellationSignal signal) throws IOException, InterruptedException;
}
