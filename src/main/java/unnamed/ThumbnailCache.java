package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Thumbnails fetched from a share are kept beside the target file under the name
 * MediaHelper.getThumbnailFileName gives, so a later request for the same item is filled from there.
 */
public abstract class ThumbnailCache {
    /** Fills file from its cached copy; false when there is none (or it is empty or unreadable). */
    public static boolean restore(File file, String fileName) {
        File cached = new File(file.getParentFile(), fileName);
        if (cached.length() <= 0) {
            return false;
        }
        if (cached.equals(file)) {
            return true;
        }
        try {
            Files.copy(cached.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Logger6.log("Thumbnail cache copy failed: " + e);
            return false;
        }
    }
}
