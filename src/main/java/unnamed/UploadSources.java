package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Auto upload's view of its source files: their fingerprints, when a file has settled enough to
 * be sent, the record kept in "U1" once it was sent, and how far the next scan's cutoff moves.
 */
public final class UploadSources {
    /** A file written to within this time may still be growing (a camera saving a video). */
    public static final long SETTLE_MS = 10000L;

    /** Entries are file paths below Q and content URIs from Q on. */
    public static FileFingerprint fingerprint(Context context, String filename) {
        if (filename.startsWith("content:")) {
            Uri uri = Uri.parse(filename);
            return new FileFingerprint(UploadSource.getUploadLength(context, uri), UploadSource.getLastModified(context, uri));
        }
        File file = new File(filename);
        if (!file.isFile()) {
            return new FileFingerprint(-1L, 0L);
        }
        return new FileFingerprint(file.length(), file.lastModified());
    }

    /** Stable: readable, not empty, and not modified within the settle time (or in the future). */
    public static boolean isStable(FileFingerprint fingerprint, long now) {
        return fingerprint != null && fingerprint.size > 0L && fingerprint.modified <= now - SETTLE_MS;
    }

    /**
     * The record of one sent version: its path below the upload directory, size and time. A
     * changed file therefore gets a new record and is sent again.
     */
    public static String versionKey(String path, FileFingerprint fingerprint) {
        return path + "|" + fingerprint.size + "|" + fingerprint.modified;
    }

    /**
     * The next scan looks back over the settle time before this scan began, so files still
     * settling then are seen again. The cutoff never moves backwards.
     */
    public static long nextCutoff(long cutoff, long scanStarted) {
        return Math.max(cutoff, scanStarted - SETTLE_MS);
    }
}
