/*
 * Converts between UTF-8 bytes and Java strings; variant picks the strategy. Variant 0 walks the
 * arrays by hand and validates every sequence. Any other value reads through the platform UTF-8
 * charset and writes through ByteArrayAccess.putByte with long positions. encodeToString turns
 * bytes into a String, and decodeToBuffer writes a String's bytes into a buffer and returns the
 * position just past the last byte. Both directions run a tight ASCII loop first and switch to the
 * general loop at the first non-ASCII unit.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Utf8Codec extends SharedUtils {

    /**
     * Fixed at construction. Only 0 is singled out; every other value takes the default branches.
     */
    public final byte variant;

    public Utf8Codec(byte variant2) {
        this.variant = variant2;
    }

    @Override
    public final String encodeToString(byte[] data, int startIndex, int byteCount) throws CodingException {
        switch (variant) {
            case 0: {
                // OR-ing the three values keeps any sign bit, so one test rejects a negative
                // index, a negative count or a range past the end. For example, length 10, index 4
                // and count 8 give 10 - 4 - 8 = -2, which is rejected.
                if ((startIndex | byteCount | data.length - startIndex - byteCount) < 0) {
                    String messageFormat =
                        String.format("buffer length=%d, index=%d, size=%d", data.length, startIndex, byteCount);
                    throw new ArrayIndexOutOfBoundsException(messageFormat);
                }
                final int encodedStringLength = startIndex + byteCount;
                // byteCount chars always suffice: one to three bytes yield one char, and four
                // bytes yield two.
                final char[] strValue = new char[byteCount];
                int strPos = 0;
                // Fast path: copy bytes 0..127 straight to chars until the first byte with its
                // high bit set.
                while (startIndex < encodedStringLength) {
                    final byte leadingByte = data[startIndex];
                    if (leadingByte < 0) {
                        break;
                    }
                    startIndex += 1;
                    strValue[strPos] = (char) leadingByte;
                    strPos += 1;
                }
                // Runs once, because the inner loop either throws or falls through to the single
                // return.
                for (; ; ) {
                    while (startIndex < encodedStringLength) {
                        final byte firstByte = data[startIndex++];
                        if (firstByte >= 0) {
                            final int pos = strPos + 1;
                            strValue[strPos] = (char) firstByte;
                            strPos = pos;
                            // After an ASCII byte, the rest of the ASCII run is copied without
                            // going through the lead-byte tests.
                            while (startIndex < encodedStringLength) {
                                final byte nextByte = data[startIndex];
                                if (nextByte < 0) {
                                    break;
                                }
                                startIndex += 1;
                                strValue[strPos] = (char) nextByte;
                                strPos += 1;
                            }
                        } else if (firstByte < -32) {
                            if (startIndex >= encodedStringLength) {
                                throw CodingException.create();
                            }
                            final byte nextByte = data[startIndex];
                            startIndex += 1;
                            final int pos = strPos + 1;
                            if (firstByte >= -62 && !AppUtils.isNotContinuationByte(nextByte)) {
                                strValue[strPos] = (char) (nextByte & 0x3f | (firstByte & 0x1f) << 6);
                                strPos = pos;
                                continue;
                            } else {
                                throw CodingException.create();
                            }
                        } else if (firstByte < -16) {
                            // Two more bytes are needed, so fewer than two remaining throws
                            // CodingException.
                            if (startIndex >= encodedStringLength - 1) {
                                throw CodingException.create();
                            }
                            final int lastPos = startIndex + 1;
                            final byte nextByte = data[startIndex];
                            startIndex += 2;
                            final byte byte3 = data[lastPos];
                            final int pos = strPos + 1;
                            if (!AppUtils.isNotContinuationByte(nextByte) && (firstByte != -32 || nextByte >= -96) &&
                                (firstByte != -19 || nextByte < -96) && !AppUtils.isNotContinuationByte(byte3)) {
                                strValue[strPos] =
                                    (char) ((nextByte & 0x3f) << 6 | (firstByte & 0xf) << 12 | byte3 & 0x3f);
                                strPos = pos;
                            } else {
                                throw CodingException.create();
                            }
                        } else {
                            // Leads from 0xF0 upward start four-byte sequences, and three more
                            // bytes must remain.
                            if (startIndex >= encodedStringLength - 2) {
                                throw CodingException.create();
                            }
                            final byte nextByte = data[startIndex++];
                            final byte byte3 = data[startIndex++];
                            final byte byte4 = data[startIndex++];
                            final int pos = strPos + 1;
                            // The shift test accepts only leads 0xF0..0xF4 whose result lies in
                            // 0x10000..0x10FFFF. For F0 9F, (0 + (-97 + 112)) >> 30 = 0 passes,
                            // while F0 8F gives -1 and F4 90 gives 1, and both are rejected.
                            if (!AppUtils.isNotContinuationByte(nextByte) &&
                                !(((firstByte << 28) + (nextByte + 112)) >> 30 != 0) &&
                                !AppUtils.isNotContinuationByte(byte3) && !AppUtils.isNotContinuationByte(byte4)) {
                                // Example: F0 9F 98 80 gives cp 0x1F600, stored as 0xD83D (0x7D +
                                // 0xD7C0) and then 0xDE00, so strPos advances by two.
                                final int cp = (firstByte & 7) << 18 | (nextByte & 0x3f) << 12 | (byte3 & 0x3f) << 6 |
                                    byte4 & 0x3f;
                                // Split the code point into a high and a low surrogate
                                strValue[strPos] = (char) ((cp >>> 10) + 0xD7C0);
                                strPos = pos + 1;
                                strValue[pos] = (char) ((cp & 0x3ff) + 0xDC00);
                            } else {
                                throw CodingException.create();
                            }
                        }
                    }
                    // Keeps only the chars actually produced, which can be fewer than byteCount.
                    return new String(strValue, 0, strPos);
                }
            }
            default:
                Charset charset = Encodings.UTF_8;
                final String decoded = new String(data, startIndex, byteCount, charset);

                // The String constructor replaces malformed bytes with U+FFFD, so when one appears
                // the text is re-encoded and compared with the input. Input that really contained
                // U+FFFD round-trips and passes, but a replacement for bad bytes does not. The
                // costly comparison runs only when U+FFFD occurs.
                if (decoded.indexOf(0xFFFD) >= 0 &&
                    !Arrays.equals(decoded.getBytes(charset), Arrays.copyOfRange(data, startIndex, byteCount + startIndex))) {
                    throw CodingException.create();
                }

                return decoded;
        }
    }

    @Override
    public final int decodeToBuffer(String text, byte[] buffer, int offset, int length) {
        switch (variant) {
            case 0: {
                final int inputLength = text.length();
                int charIndex = 0;
                // Writing stops at offset + length, not at buffer.length.
                final int effectiveLimit = offset + length;
                int outIndex = offset;
                // ASCII fast path: char i goes to offset + i until a non-ASCII char appears or the
                // limit is reached.
                while (charIndex < inputLength) {
                    final int outputBufferPos = outIndex + charIndex;

                    if (outputBufferPos >= effectiveLimit) {
                        break;
                    }

                    final char charValue = text.charAt(charIndex);
                    if (charValue >= 128) {
                        break;
                    }
                    buffer[outputBufferPos] = (byte) charValue;
                    charIndex += 1;
                }
                // Every char was ASCII and fitted. For example, offset 5 and text "abc" return 8.
                // A text cut off by the limit instead ends in ArrayIndexOutOfBoundsException from
                // the general loop.
                if (charIndex == inputLength) {
                    return outIndex + inputLength;
                }
                outIndex += charIndex;
                while (charIndex < inputLength) {
                    int outBufferPosition;
                    final char chval = text.charAt(charIndex);
                    if (chval < 128 && outIndex < effectiveLimit) {
                        buffer[outIndex++] = (byte) chval;
                    } else if (chval < 0x800 && outIndex <= effectiveLimit - 2) {
                        outBufferPosition = outIndex + 1;
                        buffer[outIndex] = (byte) (chval >>> 6 | 0x3c0);
                        outIndex += 2;
                        buffer[outBufferPosition] = (byte) (chval & 0x3f | 0x80);
                    } else if (Character.MIN_SURROGATE <= chval && chval <= Character.MAX_SURROGATE
                        || outIndex > effectiveLimit - 3) {
                        // A surrogate pair needs four bytes of room. For example, D83D DE00
                        // (U+1F600) is written as F0 9F 98 80.
                        if (outIndex <= effectiveLimit - 4) {
                            final int nextIndex = charIndex + 1;
                            if (nextIndex != text.length()) {
                                final char charValueAt = text.charAt(nextIndex);
                                if (Character.isSurrogatePair(chval, charValueAt)) {
                                    final int cp = Character.toCodePoint(chval, charValueAt);
                                    buffer[outIndex] = (byte) (cp >>> 18 | 0xf0);
                                    buffer[outIndex + 1] = (byte) (cp >>> 12 & 0x3f | 0x80);
                                    buffer[outIndex + 2] = (byte) (cp >>> 6 & 0x3f | 0x80);
                                    outIndex += 4;
                                    buffer[outIndex - 1] = (byte) (cp & 0x3f | 0x80);
                                    // Skip both halves of the surrogate pair
                                    charIndex = nextIndex + 1;
                                    continue;
                                }
                                charIndex = nextIndex;
                            }
                            throw new UnpairedSurrogateException(charIndex - 1, inputLength);
                        }
                        // With too little room, an unpaired surrogate is still reported as
                        // unpaired before the generic out-of-room error.
                        if (Character.MIN_SURROGATE <= chval && chval <= Character.MAX_SURROGATE) {
                            final int nextIndex = charIndex + 1;
                            if (nextIndex == text.length() ||
                                !Character.isSurrogatePair(chval, text.charAt(nextIndex))) {
                                throw new UnpairedSurrogateException(charIndex, inputLength);
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException(
                            "Failed writing " + chval + " at index " + outIndex);
                    } else {
                        // Three bytes cover the rest of the BMP: 0x1E0 leaves 0xE0 in the low
                        // byte, so 0x20AC becomes E2 82 AC.
                        buffer[outIndex] = (byte) (chval >>> 12 | 0x1e0);
                        outBufferPosition = outIndex + 2;
                        buffer[outIndex + 1] = (byte) (chval >>> 6 & 0x3f | 0x80);
                        outIndex += 3;
                        buffer[outBufferPosition] = (byte) (chval & 0x3f | 0x80);
                    }
                    charIndex += 1;
                }
                // Returns the position after the last byte written, not the number of bytes
                // written.
                return outIndex;
            }
            default:
                // Positions are kept as long for ByteArrayAccess.putByte; the result is cast back
                // to int.
                long index = offset, limit = index + length;
                final int inputLength = text.length();
                // Rejects, before anything is written, a text with more chars than length and a
                // range that runs past the buffer's end. Each char needs at least one byte, so
                // this check lets the ASCII loop below skip per-byte limit tests.
                if (inputLength > length || buffer.length - length < offset) {
                    char charInput = text.charAt(inputLength - 1);
                    int index2 = offset + length;
                    String value = "Failed writing " + charInput + " at index " + index2;
                    throw new ArrayIndexOutOfBoundsException(value);
                }
                int charIndex = 0;
                // ASCII fast path, writing one byte per char until the first char of 128 or more.
                while (charIndex < inputLength) {
                    final char charValue = text.charAt(charIndex);
                    if (charValue >= 128) {
                        break;
                    }
                    ByteArrayAccess.putByte(buffer, index, (byte) charValue);
                    charIndex += 1;
                    index += 1;
                }
                if (charIndex == inputLength) {
                    return (int) index;
                }
                while (charIndex < inputLength) {
                    final char charValue = text.charAt(charIndex);
                    long nextIndex;
                    if (charValue < 128 && index < limit) {
                        ByteArrayAccess.putByte(buffer, index, (byte) charValue);
                        index += 1;
                    } else if (charValue < 0x800 && index <= limit - 2) {
                        nextIndex = index + 1;
                        // 960 is 0x3C0, and 480 further down is 0x1E0, the same lead-byte masks
                        // that variant 0 uses.
                        ByteArrayAccess.putByte(buffer, index, (byte) (charValue >>> 6 | 960));
                        index += 2;
                        ByteArrayAccess.putByte(buffer, nextIndex, (byte) (charValue & 0x3f | 0x80));
                    } else if (Character.MIN_SURROGATE <= charValue && charValue <= Character.MAX_SURROGATE
                        || index > limit - 3) {
                        if (index <= limit - 4) {
                            final int nextIndex1 = charIndex + 1;
                            if (nextIndex1 != inputLength) {
                                final char charValue1 = text.charAt(nextIndex1);
                                final boolean surrogatePair = Character.isSurrogatePair(charValue, charValue1);
                                if (surrogatePair) {
                                    final int cp = Character.toCodePoint(charValue, charValue1);
                                    ByteArrayAccess.putByte(buffer, index, (byte) (cp >>> 18 | 0xf0));
                                    ByteArrayAccess.putByte(buffer, index + 1, (byte) (cp >>> 12 & 0x3f | 0x80));
                                    ByteArrayAccess.putByte(buffer, index + 2, (byte) (cp >>> 6 & 0x3f | 0x80));
                                    index += 4;
                                    ByteArrayAccess.putByte(buffer, index - 1, (byte) (cp & 0x3f | 0x80));
                                    // Skip both halves of the surrogate pair
                                    charIndex = nextIndex1 + 1;
                                    continue;
                                }
                                charIndex = nextIndex1;
                            }
                            throw new UnpairedSurrogateException(charIndex - 1, inputLength);
                        }
                        if (Character.MIN_SURROGATE <= charValue && charValue <= Character.MAX_SURROGATE) {
                            final int nextIndex1 = charIndex + 1;
                            if (nextIndex1 == inputLength ||
                                !Character.isSurrogatePair(charValue, text.charAt(nextIndex1))) {
                                throw new UnpairedSurrogateException(charIndex, inputLength);
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException(
                            "Failed writing " + charValue + " at index " + index);
                    } else {
                        ByteArrayAccess.putByte(buffer, index, (byte) (charValue >>> 12 | 480));
                        nextIndex = index + 2;
                        ByteArrayAccess.putByte(buffer, index + 1, (byte) (charValue >>> 6 & 0x3f | 0x80));
                        index += 3;
                        ByteArrayAccess.putByte(buffer, nextIndex, (byte) (charValue & 0x3f | 0x80));
                    }

                    charIndex += 1;
                }
                return (int) index;
        }
    }

}
