package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Writes a file through a temporary sibling renamed over it, so readers see either the old or the
 * whole new content, then runs the post-write step.
 */
public final class AtomicFileWriter {
    private AtomicFileWriter() {
    }

    public static void write(File file, FileExporter exporter, Runnable postWrite) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(parent, file.getName() + ".tmp");
        try {
            exporter.exportTo(temp);
        } catch (IOException e) {
            temp.delete();
            throw e;
        } catch (Exception e) {
            temp.delete();
            throw new IOException(e);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Unable to replace " + file);
        }
        if (postWrite != null) {
            postWrite.run();
        }
    }
}
