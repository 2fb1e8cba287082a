package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The output of one offline download: every write first checks that the download may go on and
 * that the chunk fits above the free-space reserve; closing flushes the bytes to the device.
 */
public final class OfflineStreamWriter extends OutputStream {
    public final OfflineDownloadWriter writer;
    public final FileOutputStream out;
    public final File file;

    public OfflineStreamWriter(OfflineDownloadWriter writer, FileOutputStream out, File file) {
        this.writer = writer;
        this.out = out;
        this.file = file;
    }

    @Override
    public final void write(int b) throws IOException {
        this.writer.reserveSpace(this.file, 1L);
        this.out.write(b);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        this.writer.reserveSpace(this.file, length);
        this.out.write(buffer, offset, length);
    }

    @Override
    public final void close() throws IOException {
        this.out.flush();
        this.out.getFD().sync();
    }
}
