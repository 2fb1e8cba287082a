package unnamed;

import com.bravazo.sharedlibrary.DLNAIncompleteBrowseException;

import java.util.HashSet;

public abstract class MissingItemErrors {
    /**
     * The first DLNAIncompleteBrowseException (a browse that left out the item asked for) in the
     * cause chain, stopping on cycles, or null.
     */
    public static DLNAIncompleteBrowseException find(Throwable error) {
        HashSet<Throwable> seen = new HashSet<>();
        for (Throwable cause = error; cause != null && seen.add(cause); cause = cause.getCause()) {
            if (cause instanceof DLNAIncompleteBrowseException) {
                return (DLNAIncompleteBrowseException) cause;
            }
        }
        return null;
    }
}
