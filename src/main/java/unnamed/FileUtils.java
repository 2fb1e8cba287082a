package unnamed;

import java.io.File;
import java.io.IOException;

/** File helpers. */
public final class FileUtils {
    private static final java.util.concurrent.ConcurrentHashMap<String, Object> LOCKS = new java.util.concurrent.ConcurrentHashMap<>();

    private FileUtils() {
    }

    /** One lock object per file path, so readers and writers of one cache file take turns. */
    public static Object lockFor(File file) {
        return LOCKS.computeIfAbsent(file.getAbsolutePath(), path -> new Object());
    }

    /**
     * Writes file through exporter into a temporary file beside it, then moves it into place; a
     * failed or cancelled write leaves the old file and no temporary one. task may be null (no
     * cancellation).
     */
    public static void writeFile(File file, ImageLoadTask task, FileExporter exporter) throws IOException {
        File temp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
        boolean done = false;
        try {
            exporter.exportTo(temp);
            if (task != null && task.isCancelled()) {
                throw new java.io.InterruptedIOException("Write cancelled");
            }
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                throw new IOException("Cannot move " + temp + " to " + file);
            }
            done = true;
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            if (!done) {
                temp.delete();
            }
        }
    }
}
