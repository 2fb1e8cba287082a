/*
 * Filename filter whose mode picks the test: mode 0 matches the MixpanelAPI name prefix, mode 1
 * accepts regular files, and any other value accepts directories.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class FileTypeFilter implements FilenameFilter {
    public final byte mode;

    public FileTypeFilter(byte b) {
        this.mode = b;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                // Checks only the name and ignores the directory argument.
                return str.startsWith("com.mixpanel.android.mpmetrics.MixpanelAPI_");
            case 1:
                return new File(file, str).isFile();
            default:
                return new File(file, str).isDirectory();
        }
    }
}
