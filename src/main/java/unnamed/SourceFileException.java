/*
 * File exception whose message comes from ErrorMessages.format; the one-file constructor passes
 * null and a fixed missing-source text.
 */
package unnamed;

import java.io.File;

public final class SourceFileException extends BaseFileException {
    public SourceFileException(File file) {
        this(file, null, "The source file doesn't exist.");
    }

    public SourceFileException(File file, File file2, String str) {
        super(ErrorMessages.format(file, file2, str));
    }
}
