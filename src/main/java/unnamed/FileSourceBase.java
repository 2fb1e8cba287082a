package unnamed;

import java.io.File;
import java.util.Objects;

/**
 * File source base.
 *
 */
public abstract class FileSourceBase {

    public final File file;

    /**
     * file must be non-null; requireNonNull throws NullPointerException otherwise.
     */
    public FileSourceBase(File file) {
        this.file = Objects.requireNonNull(file);
    }

    /**
     * Returns the file.
     *
     * @return The file.
     */
    public abstract File getFile();

}
