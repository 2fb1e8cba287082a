package unnamed;

import com.bravazo.sharedlibrary.DLNABrowseException;

import java.util.HashSet;

public abstract class DlnaErrors {
    /** The first DLNABrowseException in the cause chain (stopping on cycles), or null. */
    public static DLNABrowseException findBrowseException(Throwable error) {
        HashSet<Throwable> seen = new HashSet<>();
        for (Throwable cause = error; cause != null && seen.add(cause); cause = cause.getCause()) {
            if (cause instanceof DLNABrowseException) {
                return (DLNABrowseException) cause;
            }
        }
        return null;
    }
}
