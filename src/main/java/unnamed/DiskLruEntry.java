/*
 * Holds one cache entry's state: two clean files named key.0 and key.1, their .tmp dirty
 * counterparts, and the readable, dirty and editor fields that decide whether the entry can be
 * read. snapshot hands out a Snapshot only for a readable entry with no edit in progress. If any
 * clean file is missing, it removes the entry from the cache instead.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskLruEntry {
    public boolean readable;
    public boolean dirty;
    public Callback2 currentEditor;
    public int snapshotCount;
    public final DiskLruCache cache;
    public final String key;
    /**
     * One length per file index; the file count is fixed at 2 here and in the lists below.
     */
    public final long[] lengths = new long[2];
    public final ArrayList cleanFiles = new ArrayList(2);
    public final ArrayList dirtyFiles = new ArrayList(2);

    public DiskLruEntry(DiskLruCache diskLruCache, String str) {
        this.cache = diskLruCache;
        this.key = str;
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.fileSystem.file(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.fileSystem.file(sb.toString()));
            // Truncates back to "key." so the next index is not appended to the previous name; key
            // "abc" yields abc.0, abc.0.tmp, abc.1, abc.1.tmp.
            sb.setLength(length);
        }
    }

    // Returns null when the entry is not readable or one of its clean files is gone.
    public final Snapshot snapshot() {
        if (!this.readable || this.currentEditor != null || this.dirty) {
            return null;
        }
        ArrayList cleanFiles = this.cleanFiles;
        int size = cleanFiles.size();
        int i = 0;
        DiskLruCache diskLruCache;
        while (true) {
            diskLruCache = this.cache;
            if (i >= size) {
                break;
            }
            FilePath filePath = (FilePath) cleanFiles.get(i);
            if (!diskLruCache.storage.exists(filePath)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Removal errors are swallowed; the caller only sees null.
                    diskLruCache.removeEntry(this);
                } catch (IOException e) {
                }
                return null;
            }
            i++;
        }
        // Incremented once for each Snapshot handed out.
        this.snapshotCount++;
        return new Snapshot(diskLruCache, this);
    }
}
