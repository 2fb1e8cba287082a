package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

/**
 * Supplies the albums a slideshow started from the album list plays; SlideshowLoadTask calls it
 * off the main thread.
 */
public interface SlideshowCallback {
    List loadAlbums(Context context, ImageRepository session) throws UserException;
}
