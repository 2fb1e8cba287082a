/*
 * Decodes bytes from a ByteReader into chars with a charset decoder and fills the caller's array
 * the way Reader.read does. Bytes sit in a heap ByteBuffer that stays flipped between calls and is
 * borrowed from SharedHelper's pool when the pool has one. A single pending char carries the
 * second half of a two-char decode into the next call, so a one-char request never splits a
 * surrogate pair.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class StreamCharDecoder {
    /**
     * A decoded char not yet handed out; it means something only while hasPendingChar is true.
     */
    public char pendingChar;
    public final ByteReader input;
    public final CharsetDecoder decoder;
    /**
     * Always left flipped between calls, so position to limit are the bytes not yet decoded.
     */
    public final ByteBuffer byteBuffer;
    public boolean hasPendingChar;

    public StreamCharDecoder(ByteReader byteReader, Charset charset) {
        charset.getClass();
        input = byteReader;
        CharsetDecoder newDecoder = charset.newDecoder();
        // Malformed or unmappable input turns into the decoder's replacement instead of throwing.
        newDecoder.onMalformedInput(CodingErrorAction.REPLACE);
        newDecoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        newDecoder.getClass();
        decoder = newDecoder;
        byte[] bArr;
        SharedHelper sharedHelper = SharedHelper.INSTANCE;
        synchronized (sharedHelper) {
            // Takes the most recently pooled array when the pool is non-empty; otherwise a new one
            // is allocated below.
            bArr = (byte[]) (sharedHelper.options.isEmpty() ? null : sharedHelper.options.removeLast());
        }
        ByteBuffer wrapped = ByteBuffer.wrap(bArr == null ? new byte[8196] : bArr);
        wrapped.getClass();
        // The flip that follows sets the limit to 0, so the first read starts with no bytes to
        // decode.
        byteBuffer = wrapped;
        ((Buffer) byteBuffer).flip();
    }

    /**
     * Returns the number of chars stored from offset, or -1 at end of input when nothing was
     * stored; 0 comes back only for length 0 or rejected arguments.
     */
    public final int read(char[] cArr, int offset, int length) {
        try {
            if (length == 0) {
                return 0;
            }
            // Bounds are checked before anything is consumed, so a rejected call leaves the
            // pending char in place.
            if (offset < 0 || offset >= cArr.length || length < 0 || offset + length > cArr.length) {
                StringBuilder builder = StaticHelpers.builderOf("Unexpected arguments: ", offset, ", ", length, ", ");
                ArgumentErrors.report(cArr.length, builder);
                return 0;
            }
            boolean z2 = hasPendingChar;
            boolean z = true;
            int i;
            // A pending char goes out first, and i counts chars already stored.
            if (z2) {
                cArr[offset] = pendingChar;
                offset++;
                length--;
                hasPendingChar = false;
                if (length == 0) {
                    return 1;
                }
                z2 = false;
                i = 1;
            } else {
                i = 0;
            }
            if (length == 1) {
                int ch;
                if (z2) {
                    hasPendingChar = false;
                    ch = pendingChar;
                } else {
                    // Read two chars so that a surrogate pair is never split
                    char[] pair = new char[2];
                    // Length 2 makes the inner call take the bulk path; e.g. decoding 'a','b'
                    // returns 'a' now and keeps 'b' as the pending char.
                    int count = read(pair, 0, 2);
                    if (count == -1) {
                        ch = -1;
                    } else if (count == 1) {
                        ch = pair[0];
                    } else if (count == 2) {
                        pendingChar = pair[1];
                        hasPendingChar = true;
                        ch = pair[0];
                    } else {
                        Guard.failWith(count, "Unreachable state: ");
                        return 0;
                    }
                }
                // At end of input, report the chars already stored if there are any; otherwise -1.
                if (ch == -1) {
                    if (i == 0) {
                        return -1;
                    }
                    return i;
                }
                cArr[offset] = (char) ch;
                return i + 1;
            }
            // Slicing makes position 0 fall at offset, so charBuffer.position() later equals the
            // number of chars decoded.
            CharBuffer wrap = CharBuffer.wrap(cArr, offset, length);
            if (wrap.position() != 0) {
                wrap = wrap.slice();
            }
            CharBuffer charBuffer = wrap;
            boolean z3 = false;
            while (true) {
                // z3 tells the decoder that no more bytes will follow, so a trailing partial
                // sequence comes out as replacement.
                CoderResult decode = decoder.decode(byteBuffer, charBuffer, z3);
                if (decode.isUnderflow()) {
                    // Underflow with room left: compact moves unread bytes to the front, the
                    // reader fills the free tail, and the finally block flips back.
                    if (!z3 && charBuffer.hasRemaining()) {
                        byteBuffer.compact();
                        int count;
                        try {
                            int limit = byteBuffer.limit();
                            int position = byteBuffer.position();
                            int space = position <= limit ? limit - position : 0;
                            count = input.read(byteBuffer.array(), byteBuffer.arrayOffset() + position, space);
                            if (count >= 0) {
                                byteBuffer.position(position + count);
                            }
                        } finally {
                            ((Buffer) byteBuffer).flip();
                        }
                        // A non-negative count is replaced by the bytes now available, so only a
                        // negative value means the reader reached end of input.
                        if (count >= 0) {
                            count = byteBuffer.remaining();
                        }
                        if (count < 0) {
                            // At end of input with nothing decoded and no bytes left, the loop
                            // ends with z still true, so the decoder is reset and the call returns
                            // -1 or the pending count. Otherwise one last pass runs with
                            // endOfInput set.
                            if (charBuffer.position() == 0 && !byteBuffer.hasRemaining()) {
                                break;
                            }
                            decoder.reset();
                            z3 = true;
                        }
                        continue;
                    }
                } else if (!decode.isOverflow()) {
                    decode.throwException();
                    continue;
                }
                // Overflow (the caller's range is full) or underflow with no room left ends the
                // loop, and z records whether the final pass ran.
                z = z3;
                break;
            }
            if (z) {
                decoder.reset();
            }
            int decoded = charBuffer.position();
            // Nothing decoded means end of stream, unless a pending char was already stored.
            if (decoded == 0) {
                return i == 0 ? -1 : i;
            }
            return decoded + i;
        } catch (Throwable t) {
            // IOException from the reader or a CharacterCodingException from throwException leaves
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
