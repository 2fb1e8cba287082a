package unnamed;

import com.bravazo.skyfolio.exceptions.UserException;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One lock object per file path, so two loads of the same file neither download it twice nor read
 * it half-written; and the download of a file through a temporary sibling.
 */
public final class FileLocks {
    private static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

    private FileLocks() {
    }

    public static Object lockFor(File file) {
        return locks.computeIfAbsent(file.getAbsolutePath(), key -> new Object());
    }

    /**
     * The exporter writes a temporary file which replaces the target only when complete; a task
     * cancelled meanwhile leaves the target untouched and ends in InterruptedIOException.
     */
    public static void write(File target, ImageLoadTask task, FileExporter exporter) throws IOException, UserException {
        File temp = new File(target.getAbsoluteFile().getParentFile(), target.getName() + ".part");
        try {
            exporter.exportTo(temp);
            if (task != null && task.isCancelled()) {
                throw new InterruptedIOException("Cancelled: " + target.getName());
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Unable to replace " + target);
            }
        } catch (IOException | UserException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            temp.delete();
        }
    }
}
