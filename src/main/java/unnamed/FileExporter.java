package unnamed;

import java.io.File;

/**
 * Writes some content into the given file (a temporary one the caller moves into place).
 */
public interface FileExporter {
    void exportTo(File file) throws Exception;
}
