package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function0;

/**
 * Opens a fresh stream on a local copy each time it is invoked (kind 1: the temporary copy of an
 * SMB HEIC/HEIF file that ThumbnailLoader decodes, which needs a seekable source).
 */
public final class TempFileSource implements Function0 {
    public final byte kind;
    public final File file;

    public TempFileSource(File file, byte kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        try {
            return new FileInputStream(this.file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
