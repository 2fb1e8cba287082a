package unnamed;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;

/**
 * Reads load errors of albums.
 */
public final class AlbumErrors {
    /** The message ApiRequests throws for a 404 on an item: the album no longer exists. */
    public static final int NOT_FOUND = R.string.error_api_request;

    private AlbumErrors() {
    }

    /** True when a slideshow's refresh (one with a listener) failed because the album is gone. */
    public static boolean isDeleted(SignatureListener listener, UserException e) {
        return listener != null && e.getResourceId() == NOT_FOUND;
    }
}
