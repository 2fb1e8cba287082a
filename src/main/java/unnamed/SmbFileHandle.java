package unnamed;

import com.hierynomus.smbj.share.File;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A file opened for reading on an SMB share: its stream, and the smbj file closed with it. */
public final class SmbFileHandle implements Closeable {
    public final InputStream inputStream;
    public final File file;

    public SmbFileHandle(InputStream inputStream, File file) {
        this.inputStream = inputStream;
        this.file = file;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public void close() throws IOException {
        try {
            inputStream.close();
        } finally {
            file.close();
        }
    }
}
