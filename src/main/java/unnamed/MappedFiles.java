/*
 * Static helpers that map a whole file read-only into memory and that write a buffer out to a
 * file. Both close the channel and the RandomAccessFile in finally blocks and ignore errors from
 * those closes.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MappedFiles {
    public MappedFiles() {
    }

    public static MappedByteBuffer mapFile(File file) throws IOException {
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // Rejects files larger than Integer.MAX_VALUE bytes, the most a single mapping can
            // hold, and empty files. Size 0 also covers a missing file, since File.length returns
            // 0 then.
            long size = file.length();
            if (size > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            } else if (size == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }

            randomAccessFile = new RandomAccessFile(file, "r");
            channel = randomAccessFile.getChannel();
            // load() asks the OS to bring the pages into memory now. The mapping stays valid after
            // the channel is closed below.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
        } finally {
            if (channel != null) try {
                channel.close();
            } catch (IOException ignored) {
            }
            if (randomAccessFile != null) try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
        ((Buffer) buffer).position(0);

        FileChannel channel = null;
        RandomAccessFile ass = null;
        try {
            // Mode "rw" creates the file if needed and does not truncate it, so bytes past the end
            // of the written buffer keep their old values.
            ass = new RandomAccessFile(file, "rw");
            channel = ass.getChannel();
            channel.write(buffer);
            // force(false) flushes the written content to storage without requiring metadata
            // updates.
            channel.force(false);

            channel.close();
            ass.close();
        } finally {
            if (channel != null) try {
                channel.close();
            } catch (IOException ignored) {
            }
            if (ass != null) try {
                ass.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new AtomicReference<>();
    }
}
