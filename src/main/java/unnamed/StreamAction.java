package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import androidx.exifinterface.media.ExifInterface;

import kotlin.jvm.functions.Function1;

/**
 * Work done on an opened image stream. Kind 11: the stream's EXIF orientation (1, normal, when it
 * has none), read by ThumbnailLoader before it decodes an SMB image.
 */
public final class StreamAction implements Function1 {
    public final byte kind;

    public StreamAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object stream) {
        try {
            return new ExifInterface((InputStream) stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
