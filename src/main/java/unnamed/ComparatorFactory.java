package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Kind-byte comparator. Kind 0 (SDKHelper.trimPhotoCache): files by last change, oldest first, so
 * trimming deletes the oldest files first. Kind 8 (VideoSettingsActivity.showLanguagePicker):
 * language choices by their shown name. Hosts add their constructor and kinds.
 */
public final class ComparatorFactory implements Comparator<Object> {
    public final byte kind;

    public ComparatorFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 0) {
            return compareFiles((File) first, (File) second);
        }
        if (kind == 8) {
            return ((String) ((Attribute) first).second).compareTo((String) ((Attribute) second).second);
        }
        throw new IllegalStateException("ComparatorFactory kind " + kind);
    }

    private static int compareFiles(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
