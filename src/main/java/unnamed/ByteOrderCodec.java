/*
 * Reads and writes fixed-width integers and UTF-16 strings on a ByteStream in one of two byte
 * orders, chosen by the order byte of each instance. The shared LITTLE_ENDIAN and BIG_ENDIAN
 * instances cover both orders, and every instance method switches on order. The static string
 * readers take the charset from the caller, so they do not depend on order. Unsigned readers
 * return a wider type (int for 16 bits, long for 32) so results are never negative, and the
 * unsigned writers check their range before writing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class ByteOrderCodec {
    /**
     * Two zero bytes, the same unit that readNullTerminatedString treats as the end of a string.
     */
    public static final byte[] ZERO_PAIR = new byte[]{0, 0};
    public static final ByteOrderCodec LITTLE_ENDIAN;
    public static final ByteOrderCodec BIG_ENDIAN;
    // 0 is big endian, anything else little endian
    public final byte order;

    public ByteOrderCodec(byte order) {
        this.order = order;
    }

    /**
     * Reads two-byte units until one is all zero; that terminator is consumed but not added to the
     * result. Reading in pairs keeps UTF-16 text aligned, so a single zero byte inside a character
     * such as 'A' (0x00 0x41) does not end the string.
     */
    public static String readNullTerminatedString(ByteStream stream, Charset charset) throws FormatException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[2];
        stream.readFully(buf, 2);

        while(buf[0] != 0 || buf[1] != 0) {
            baos.write(buf, 0, buf.length);
            stream.readFully(buf, 2);
        }

        return new String(baos.toByteArray(), charset);
    }

    /**
     * Takes a length in UTF-16 code units and reads twice that many bytes, so 5 characters read 10
     * bytes; no terminator is expected or consumed.
     */
    public static String readString(ByteStream stream, int utf16CharacterCount, Charset charset) throws FormatException {
        byte[] data = new byte[utf16CharacterCount * 2];
        stream.readFully(data, data.length);
        return new String(data, charset);
    }

    public long readInt64(ByteStream stream) throws FormatException {
        long result = 0L;
        switch (this.order) {
            case 0: {
                byte[] data = new byte[8];
                stream.readFully(data, 8);
                for (int i = 0; i < 8; i++) {
                    // Each byte is shifted in after the earlier ones, so data[0] ends up most
                    // significant: 00 00 00 00 00 00 01 02 gives 258. The & 255 removes the sign
                    // Java gives bytes of 0x80 and above; without it 0xFF would OR in all ones.
                    result = result << 8 | (long)(data[i] & 255);
                }
                return result;
            }
            default: {
                byte[] data = new byte[8];
                stream.readFully(data, 8);
                // Walking the array backwards puts data[7] in the top byte and data[0] in the
                // bottom one.
                for (int i = 7; i >= 0; --i) {
                    result = result << 8 | (long)(data[i] & 255);
                }
                return result;
            }
        }
    }

    public int readUint16(ByteStream stream) throws FormatException {
        switch (this.order) {
            case 0: {
                byte[] data = new byte[2];
                stream.readFully(data, 2);
                // Bytes 0x12 0x34 give 0x1234 (4660) here and 0x3412 in the little-endian branch;
                // the masks keep the sign-extended bits of negative bytes out of the result.
                return (65280 & data[0] << 8) | (255 & data[1]);
            }
            default: {
                byte[] data = new byte[2];
                stream.readFully(data, 2);
                return (255 & data[0]) | (65280 & data[1] << 8);
            }
        }
    }

    public long readUint32(ByteStream stream) throws FormatException {
        switch (this.order) {
            case 0: {
                byte[] data = new byte[4];
                stream.readFully(data, 4);
                // The int shifts sign-extend, so each term is masked with a long constant; bytes
                // FF FF FF FF give 4294967295 rather than -1.
                return (0xff000000L & data[0] << 24) | (16711680L & data[1] << 16) | (65280L & data[2] << 8) | (255L & data[3]);
            }
            default: {
                byte[] data = new byte[4];
                stream.readFully(data, 4);
                return (255L & data[0]) | (65280L & data[1] << 8) | (16711680L & data[2] << 16) | (0xff000000L & data[3] << 24);
            }
        }
    }

    public long readUint64(ByteStream stream) throws FormatException {
        long value;
        switch (this.order) {
            case 0:
                // Java evaluates the left operand first, so the first four bytes read become the
                // high word here and the low word in the other branch. A high word of 0x80000000
                // or more pushes the sum past the long range, making it negative, and that is
                // rejected.
                value = (readUint32(stream) << 32) + (readUint32(stream) & 4294967295L);
                if (value < 0L) {
                    throw new FormatException("Cannot handle values > 9223372036854775807");
                }

                return value;
            default:
                value = (readUint32(stream) & 4294967295L) + (readUint32(stream) << 32);
                if (value < 0L) {
                    throw new FormatException("Cannot handle values > 9223372036854775807");
                }

                return value;
        }
    }

    /**
     * Writes all 64 bits with no sign check; writeUint64 relies on this after rejecting negatives.
     */
    public void writeInt64(ByteStream stream, long val) {
        switch (this.order) {
            case 0:
                stream.write(new byte[]{(byte)(val >> 56), (byte)(val >> 48), (byte)(val >> 40), (byte)(val >> 32),
                        (byte)(val >> 24), (byte)(val >> 16), (byte)(val >> 8), (byte)val}, 8);
                return;
            default:
                stream.write(new byte[]{(byte)val, (byte)(val >> 8), (byte)(val >> 16), (byte)(val >> 24),
                        (byte)(val >> 32), (byte)(val >> 40), (byte)(val >> 48), (byte)(val >> 56)}, 8);
                return;
        }
    }

    public void writeUint16(ByteStream stream, int val) {
        switch (this.order) {
            case 0:
                if (val >= 0 && val <= '\uffff') {
                    stream.write(new byte[]{(byte)(val >> 8), (byte)val}, 2);
                } else {
                    Preconditions2.illegalArgument(CaseConverter.concat(val, "Invalid uint16 value: "));
                }

                return;
            default:
                if (val >= 0 && val <= '\uffff') {
                    stream.write(new byte[]{(byte)val, (byte)(val >> 8)}, 2);
                } else {
                    Preconditions2.illegalArgument(CaseConverter.concat(val, "Invalid uint16 value: "));
                }
        }

    }

    public void writeUint32(ByteStream stream, long val) {
        switch (this.order) {
            case 0:
                // Same check for 0 to 4294967295; the casts to int and then byte keep only the low
                // eight bits of each shifted value.
                if (val >= 0L && val <= 4294967295L) {
                    stream.write(new byte[]{(byte)((int)(val >> 24)), (byte)((int)(val >> 16)), (byte)((int)(val >> 8)), (byte)((int)val)}, 4);
                } else {
                    Preconditions2.illegalArgument(StringBuilders.concat(val, "Invalid uint32 value: "));
                }

                return;
            default:
                if (val >= 0L && val <= 4294967295L) {
                    stream.write(new byte[]{(byte)((int)val), (byte)((int)(val >> 8)), (byte)((int)(val >> 16)), (byte)((int)(val >> 24))}, 4);
                } else {
                    Preconditions2.illegalArgument(StringBuilders.concat(val, "Invalid uint32 value: "));
                }
        }

    }

    public void writeUint64(ByteStream stream, long val) {
        switch (this.order) {
            case 0:
                // Only the sign is checked, so the largest writable value is Long.MAX_VALUE; the
                // byte order comes from the switch inside writeInt64.
                if (val >= 0L) {
                    writeInt64(stream, val);
                } else {
                    Preconditions2.illegalArgument(StringBuilders.concat(val, "Invalid uint64 value: "));
                }

                return;
            default:
                if (val >= 0L) {
                    writeInt64(stream, val);
                } else {
                    Preconditions2.illegalArgument(StringBuilders.concat(val, "Invalid uint64 value: "));
                }
        }

    }

    public void writeString(ByteStream stream, String str) {
        switch (this.order) {
            case 0:
                // Writes the encoded bytes with no length prefix or terminator, so a reader needs
                // the character count for readString, or a zero pair written separately for
                // readNullTerminatedString.
                byte[] data = str.getBytes(CharsetConstants.UTF_16BE);
                stream.write(data, data.length);
                break;
            default:
                byte[] data2 = str.getBytes(CharsetConstants.UTF_16LE);
                stream.write(data2, data2.length);
        }

    }

    @Override
    public String toString() {
        switch (this.order) {
            case 0:
                return "big endian";
            default:
                return "little endian";
        }
    }

    static {
        // Any non-zero byte means little-endian; both shared instances are built once when the
        // class loads.
        LITTLE_ENDIAN = new ByteOrderCodec((byte)1);
        BIG_ENDIAN = new ByteOrderCodec((byte)0);
    }
}
