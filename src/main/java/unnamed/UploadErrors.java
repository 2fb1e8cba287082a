package unnamed;

import java.io.FileNotFoundException;

/** Upload failures the user has to fix at the source. */
public final class UploadErrors {
    /**
     * True when the photo behind url can no longer be read: it was deleted or moved, or the
     * permission to read it is gone.
     */
    public static boolean isUrlError(String url, Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof FileNotFoundException || t instanceof SecurityException) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }
}
