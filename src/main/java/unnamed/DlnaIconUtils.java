/*
 * Reads a DLNA server icon from a stream under a 5 MiB cap and checks that PNG and JPEG data are
 * not cut short. readIconBytes enforces the cap, stops on thread interruption and compares the
 * byte count with the declared length. validateIconFormat then checks the PNG IEND trailer or the
 * JPEG end marker, and lets any other format through unchecked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public final class DlnaIconUtils {
    /**
     * The last 12 bytes of a complete PNG: the zero-length IEND chunk followed by its CRC.
     */
    public static final byte[] PNG_IEND_CHUNK = {
            0, 0, 0, 0,
            'I', 'E', 'N', 'D',
            (byte) 0xae, 'B', '`', (byte) 0x82,
    };

    public static byte[] readIconBytes(InputStream inputStream, long expectedLength) throws IOException {
        // A declared length above 5,242,880 bytes (5 MiB) is rejected before anything is read.
        if (expectedLength > 5242880L) {
            Dispatcher3.throwIoException("DLNA server icon is too large");
            return null;
        }

        // A positive length presizes the buffer exactly. Zero or negative starts it at 32 KiB, and
        // the stream grows as needed.
        int initialCapacity = expectedLength > 0
                ? (int) expectedLength
                : Math.min(32 * 1024, 5242880);
        ByteArrayOutputStream output = new ByteArrayOutputStream(initialCapacity);
        byte[] buffer = new byte[8192];
        int total = 0;
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            // Checked after each chunk, so cancellation stops the download between reads, not
            // inside a blocking read.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("DLNA server icon download cancelled");
            }
            // Written as a subtraction so that total + read cannot overflow. For example, after
            // 5,242,000 bytes, a further 8,192-byte chunk exceeds the 880 bytes left and fails.
            if (read > 5242880 - total) {
                Dispatcher3.throwIoException("DLNA server icon is too large");
                return null;
            }
            output.write(buffer, 0, read);
            total += read;
        }

        if (total == 0) {
            Dispatcher3.throwIoException("DLNA server icon was empty");
            return null;
        }
        // A negative expectedLength means unknown and skips the check. Any other value must match
        // exactly, so extra bytes fail as well as missing ones.
        if (expectedLength >= 0 && total != expectedLength) {
            throw new IOException("Incomplete DLNA server icon: expected " +
                    expectedLength + " bytes, received " + total);
        }
        return output.toByteArray();
    }

    public static void validateIconFormat(byte[] iconData) {
        byte[] pngSignature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        // PNG is recognised by its 8-byte signature and must end with exactly the IEND chunk, with
        // no trailing bytes.
        if (startsWith(iconData, pngSignature)) {
            if (!endsWithPngIendChunk(iconData)) {
                Dispatcher3.throwIoException("Incomplete PNG DLNA server icon");
            }
            return;
        }

        byte[] jpegStart = {(byte) 0xff, (byte) 0xd8};
        if (!startsWith(iconData, jpegStart)) {
            return;
        }
        // Skip trailing padding (zero bytes and whitespace) before looking for the JPEG end marker.
        int lastByteIndex = iconData.length - 1;
        while (lastByteIndex >= 0) {
            byte maybeTrailingByte = iconData[lastByteIndex];
            if (maybeTrailingByte != 0 && !Character.isWhitespace(maybeTrailingByte & 0xff)) {
                break;
            }
            lastByteIndex--;
        }
        // After the padding, the last two bytes must be FF D9. Data that is all padding leaves
        // lastByteIndex below 1 and fails.
        if (lastByteIndex < 1 ||
                iconData[lastByteIndex - 1] != (byte) 0xff ||
                iconData[lastByteIndex] != (byte) 0xd9) {
            Dispatcher3.throwIoException("Incomplete JPEG DLNA server icon");
        }
    }

    private static boolean endsWithPngIendChunk(byte[] iconData) {
        if (iconData.length < PNG_IEND_CHUNK.length) {
            return false;
        }
        int startIndex = iconData.length - PNG_IEND_CHUNK.length;
        for (int i = 0; i < PNG_IEND_CHUNK.length; i++) {
            if (iconData[startIndex + i] != PNG_IEND_CHUNK[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean startsWith(byte[] value, byte[] prefix) {
        if (value.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (value[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
