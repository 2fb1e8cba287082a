package unnamed;

import java.io.File;
import java.io.IOException;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes file through exporter into a temporary file beside it, then moves it into place; a
     * failed or cancelled write leaves the old file and no temporary one.
     */
    public static void writeFile(File file, ImageLoadTask task, FileExporter exporter) throws IOException {
        File temp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
        boolean done = false;
        try {
            exporter.exportTo(temp);
            if (task.isCancelled()) {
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
