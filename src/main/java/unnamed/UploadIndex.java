package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The auto upload records read from "U1": version keys (path|size|time, see
 * UploadSources.versionKey) and, from older versions, plain paths. A file counts as uploaded when
 * its current version, or its plain path, is recorded.
 */
public final class UploadIndex {
    public final HashSet<String> records;

    public UploadIndex(Set keys) {
        this.records = new HashSet<String>(keys);
    }

    /** The modification time of a version key, or -1 for a plain path. */
    public static long recordTime(String record) {
        int last = record.lastIndexOf('|');
        if (last <= 0 || record.lastIndexOf('|', last - 1) < 0) {
            return -1L;
        }
        try {
            return Long.parseLong(record.substring(last + 1));
        }
        catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Drops version records stamped after the scan began: written under a wrong clock, they would
     * hide a file that is really new. Each dropped record is reported to log.
     */
    public final void prune(long scanStarted, Consumer<String> log) {
        for (Iterator<String> it = this.records.iterator(); it.hasNext();) {
            String record = it.next();
            if (recordTime(record) > scanStarted) {
                it.remove();
                log.accept(record);
            }
        }
    }

    /**
     * True when path's version with this fingerprint, or the plain path, was recorded. The file is
     * then reported to onFound and the matching record to log.
     */
    public final boolean contains(String path, FileFingerprint fingerprint, long now, Consumer<String> onFound, Consumer<String> log) {
        String record = UploadSources.versionKey(path, fingerprint);
        if (!this.records.contains(record)) {
            record = path;
            if (!this.records.contains(record)) {
                return false;
            }
        }
        log.accept(record + " @" + now);
        onFound.accept(path);
        return true;
    }
}
