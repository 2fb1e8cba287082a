/*
 * An input stream over a FileInputStream that also keeps the File it was given and returns it to
 * FileSource callers.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

public final class FileBackedStream extends WrappedInputStream implements FileSource {
    public final File file;

    public FileBackedStream(FileInputStream backing, File file) {
        super(backing);
        this.file = file;
    }

    @Override
    public final File getFile() {
        return this.file;
    }
}
