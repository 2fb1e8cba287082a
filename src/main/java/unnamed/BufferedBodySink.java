/*
 * Collects a streamed body into one growing ByteBuffer bounded by capacityLimit. onStarted sizes
 * the first buffer from Content-Length, or 1024 bytes when the header is absent or non-positive,
 * and cancels when the declared length exceeds the limit. onBufferReady appends each chunk,
 * growing the buffer when the chunk does not fit, and cancels once the total would pass the limit.
 * toByteArray copies out the bytes between position and limit. The volatile buffer field is the
 * only state the three methods share.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class BufferedBodySink extends SimpleCallback {
    public volatile ByteBuffer buffer;
    public final int capacityLimit;

    public BufferedBodySink(int capacityLimit) {
        this.capacityLimit = capacityLimit;
    }

    @Override
    public final void onBufferReady(Source2 request, ByteBuffer buffer) {
        int remaining = buffer.remaining();
        Buffer current = this.buffer;
        byte[] digits = BufferUtils.HEX_DIGITS;
        int iCapacity = 0;
        // Growth happens only when the chunk does not fit between limit and capacity; a null
        // buffer counts as having no free space.
        if (remaining > (current == null ? 0 : current.capacity() - current.limit())) {
            if (this.buffer != null) {
                iCapacity = this.buffer.remaining() + remaining;
            }
            // The bytes already kept plus the incoming bytes must stay within capacityLimit;
            // otherwise the request is cancelled and this chunk is dropped.
            if (iCapacity > this.capacityLimit) {
                request.cancelWithError(new IllegalArgumentException("Buffering capacity exceeded"));
                return;
            }
            // The new capacity is the next power of two above the total, capped at the limit. For
            // example, 3000 kept plus 2000 incoming is 5000, highestOneBit gives 4096, and
            // doubling gives 8192, or the limit if that is smaller.
            int iMin = Math.min(Integer.highestOneBit(iCapacity) << 1, this.capacityLimit);
            ByteBuffer target = this.buffer;
            if (target == null) {
                target = BufferUtils.allocateEmptyBuffer(iMin);
            } else if (target.capacity() < iMin) {
                if (!target.hasArray()) {
                    Preconditions2.fail();
                    return;
                }
                // Only array-backed buffers can grow. The copy starts at arrayOffset, and wrap
                // sets the position to the old position and the limit to position plus remaining,
                // so the readable bytes keep the same indexes.
                target = ByteBuffer.wrap(Arrays.copyOfRange(target.array(), target.arrayOffset(), target.arrayOffset() + iMin), target.position(), target.remaining());
            }
            this.buffer = target;
        }
        ByteBuffer byteBuffer = this.buffer;
        // The value from compactBuffer is passed back to flipTo in the finally block, so that
        // restore step runs even if transfer throws.
        int iCompactBuffer = BufferUtils.compactBuffer(byteBuffer);
        try {
            BufferUtils.transfer(buffer, byteBuffer);
        } finally {
            BufferUtils.flipTo(byteBuffer, iCompactBuffer);
        }
    }

    @Override
    public final void onStarted(Source2 source) {
        ConfigType headers = source.headers();
        // The header name match ignores case, and the first matching entry wins.
        String name = HeaderField.CONTENT_LENGTH.headerName;
        ArrayList entries = headers.entries;
        HeaderEntry lengthHeader = null;
        for (int index = 0; index < entries.size(); index++) {
            HeaderEntry entry = (HeaderEntry) entries.get(index);
            if (entry.name.equalsIgnoreCase(name)) {
                lengthHeader = entry;
                break;
            }
        }
        long length;
        if (lengthHeader == null) {
            length = -1;
        } else {
            String contentLength = lengthHeader.value;
            ParserTable parserTable = NumberParsing.DEFAULTS;
            // Leading blanks and a minus sign are accepted; parsing stops at the first other character.
            length = 0;
            boolean digitSeen = false;
            boolean negative = false;
            int i = 0;
            while (i < contentLength.length()) {
                int ch = contentLength.charAt(i);
                if (ch <= 32) {
                    if (digitSeen) {
                        break;
                    }
                    i++;
                } else if (ch >= 48 && ch <= 57) {
                    length = length * 10 + (ch - 48);
                    digitSeen = true;
                    i++;
                } else if (ch == 45 && !digitSeen) {
                    negative = true;
                    i++;
                } else {
                    break;
                }
            }
            // Text with no digit, such as an empty value or "abc", throws out of onStarted. " 12 "
            // gives 12, and "-5" gives -5, which passes the limit check and falls back to 1024
            // bytes.
            if (!digitSeen) {
                throw new NumberFormatException(contentLength);
            }
            if (negative) {
                length = -length;
            }
        }
        // A declared length above capacityLimit cancels before any buffer is allocated. A missing
        // header, read as -1, never cancels here.
        if (length > this.capacityLimit) {
            source.cancelWithError(new IllegalArgumentException("Buffering capacity exceeded"));
            return;
        }
        this.buffer = BufferUtils.allocateEmptyBuffer(length > 0 ? (int) length : 1024);
        String name2 = HeaderField.CONTENT_TYPE.headerName;
        ArrayList typeEntries = headers.entries;
        HeaderEntry typeHeader = null;
        for (int index = 0; index < typeEntries.size(); index++) {
            HeaderEntry entry = (HeaderEntry) typeEntries.get(index);
            if (entry.name.equalsIgnoreCase(name2)) {
                typeHeader = entry;
                break;
            }
        }
        String str = typeHeader != null ? typeHeader.value : null;
        // Content-Type is split into type and charset, but neither result is kept.
        if (str != null) {
            int iIndexOf = str.toLowerCase(Locale.ENGLISH).indexOf("charset=");
            if (iIndexOf > 0) {
                String mimeType = str.substring(0, iIndexOf);
                String charset = str.substring(iIndexOf + 8);
                int charsetEnd = charset.indexOf(59);
                if (charsetEnd > 0) {
                    charset = charset.substring(0, charsetEnd).trim();
                }
                int last = charset.length() - 1;
                if (last >= 0 && charset.charAt(0) == '"' && charset.charAt(last) == '"') {
                    charset.substring(1, last);
                }
                str = mimeType;
            }
            int iIndexOf3 = str.indexOf(59);
            if (iIndexOf3 > 0) {
                str.substring(0, iIndexOf3);
            }
        }
    }

    public final byte[] toByteArray() {
        // Returns an empty array while no buffer has been allocated, for example when onStarted
        // cancelled before allocating.
        if (this.buffer == null) {
            return new byte[0];
        }
        ByteBuffer buffer = this.buffer;
        byte[] digits = BufferUtils.HEX_DIGITS;
        // Heap buffers copy straight from the backing array, shifted by arrayOffset. Other buffers
        // are read through slice(), which leaves this buffer's position unchanged.
        if (buffer.hasArray()) {
            byte[] bArrArray = buffer.array();
            int iPosition = buffer.arrayOffset() + buffer.position();
            int iRemaining = buffer.remaining() + iPosition;
            return Arrays.copyOfRange(bArrArray, iPosition, iRemaining);
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.slice().get(bytes);
        return bytes;
    }
}
