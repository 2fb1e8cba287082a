package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * One file FileUtil.writeEntries writes out as gzip: its name under the target folder, and the
 * data it opens (null when there is none).
 */
public abstract class FileEntry {
    public final String name;
    public final byte kind;

    protected FileEntry(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    public abstract InputStream openStream() throws IOException;
}
