/*
 * Static helpers that read and write fields of a bit-packed stream header. parseHeader reads a
 * fixed sequence of fields from a BitSource and packs three derived values into an AudioConfig.
 * parseConfig and parseSubstreams walk further fields, skipping most of them and recording a few
 * into a shared ParseState, and both use skipLanguageTag. writeFrameHeader fills a seven-byte
 * header, createProxy builds a dynamic proxy, and shouldRetry decides from a LimitedInputStream's
 * flags and an exception's cause chain whether a failed read may be retried. Each reader consumes
 * bits in the order it reads them, so the BitSource must already sit at the start of the matching
 * field.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class AudioBitstreamUtil {
    public static final int[] FREQUENCY_TABLE = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    /**
     * Returns null when no handler is given; otherwise the proxy implements only cls and is
     * defined in this class's class loader.
     */
    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(AudioBitstreamUtil.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * After byteSource.reset(7), writes four fixed leading bytes into its data array, then stores
     * i big-endian in the last three bytes, so only the low 24 bits of i survive; 0x012345 gives
     * 1, 35, 69.
     */
    public static void writeFrameHeader(int i, ByteSource byteSource) {
        byteSource.reset(7);
        byte[] bArr = byteSource.data;
        bArr[0] = -84;
        bArr[1] = 64;
        bArr[2] = -1;
        bArr[3] = -1;
        bArr[4] = (byte) ((i >> 16) & 255);
        bArr[5] = (byte) ((i >> 8) & 255);
        bArr[6] = (byte) (i & 255);
    }

    public static AudioConfig parseHeader(BitSource bitSource) {
        int i;
        int g = bitSource.readBits(16);
        int g2 = bitSource.readBits(16);
        // 65535 acts as an escape: the real value comes from the next 24 bits, and the offset
        // added to it grows from 4 to 7.
        if (g2 == 65535) {
            g2 = bitSource.readBits(24);
            i = 7;
        } else {
            i = 4;
        }
        // Example: a second field of 1000 with a first word of 44097 gives 1000 + 4 + 2 = 1006.
        int i2 = g2 + i;
        if (g == 44097) {
            i2 += 2;
        }
        // A 2-bit value of 3 is followed by a chain of 2-bit groups, each ended by a flag bit that
        // says whether another group follows; all of them are discarded.
        if (bitSource.readBits(2) == 3) {
            do {
                bitSource.readBits(2);
            } while (bitSource.readBit());
        }
        int g3 = bitSource.readBits(10);
        // Because && short-circuits, the 3-bit field is read only when the flag is set, and two
        // more bits are skipped only if it is nonzero.
        if (bitSource.readBit() && bitSource.readBits(3) > 0) {
            bitSource.skipBits(2);
        }
        int i3 = bitSource.readBit() ? 48000 : 44100;
        int g4 = bitSource.readBits(4);
        int[] iArr = FREQUENCY_TABLE;
        int i4 = 0;
        // With 44100 only index 13 is accepted, and with 48000 indexes 0 to 13 are; index 14 or
        // 15, or 44100 with any other index, leaves the third value at 0.
        if (i3 == 44100 && g4 == 13) {
            i4 = iArr[g4];
        } else if (i3 == 48000 && g4 < 14) {
            // Example: a 10-bit value of 9 gives 9 % 5 = 4, so index 3 becomes 1601 + 1 = 1602; a
            // remainder of 0 never adjusts.
            i4 = iArr[g4];
            // The table value is adjusted depending on the 10-bit counter read above.
            switch (g3 % 5) {
                case 1:
                    if (g4 == 3 || g4 == 8) {
                        i4++;
                        break;
                    }
                    break;
                case 2:
                    if (g4 == 8 || g4 == 11) {
                        i4++;
                        break;
                    }
                    break;
                case 3:
                    if (g4 == 3 || g4 == 8) {
                        i4++;
                        break;
                    }
                    break;
                case 4:
                    if (g4 == 3 || g4 == 8 || g4 == 11) {
                        i4++;
                        break;
                    }
                    break;
            }
        }
        return new AudioConfig(i3, i2, i4);
    }

    /**
     * Stores the leading 5-bit value into presentationMode only when the optional block is
     * present, the field is still -1, the value is at most 15 and the following 3-bit field is 0
     * or 1, so the first qualifying value wins.
     */
    public static void parseConfig(BitSource bitSource, ParseState parseState) throws SeekException {
        int g = bitSource.readBits(5);
        bitSource.skipBits(2);
        if (bitSource.readBit()) {
            bitSource.skipBits(5);
        }
        // Values 7 through 10 carry one extra bit, which is skipped.
        if (g >= 7 && g <= 10) {
            bitSource.skipBit();
        }
        if (bitSource.readBit()) {
            int g2 = bitSource.readBits(3);
            if (parseState.presentationMode == -1 && g >= 0 && g <= 15 && (g2 == 0 || g2 == 1)) {
                parseState.presentationMode = g;
            }
            if (bitSource.readBit()) {
                skipLanguageTag(bitSource);
            }
        }
    }

    /**
     * Reads a mode flag and an 8-bit entry count; with the flag set each entry ends in 24 skipped
     * bits, otherwise an optional 6-bit field sets objectCount to its value plus one, so later
     * entries overwrite earlier ones and a count of 0 leaves it unchanged.
     */
    public static void parseSubstreams(BitSource bitSource, ParseState parseState) throws SeekException {
        bitSource.skipBits(2);
        boolean f = bitSource.readBit();
        int g = bitSource.readBits(8);
        for (int i2 = 0; i2 < g; i2++) {
            bitSource.skipBits(2);
            if (bitSource.readBit()) {
                bitSource.skipBits(5);
            }
            if (f) {
                bitSource.skipBits(24);
            } else {
                if (bitSource.readBit()) {
                    if (!bitSource.readBit()) {
                        bitSource.skipBits(4);
                    }
                    parseState.objectCount = bitSource.readBits(6) + 1;
                }
                bitSource.skipBits(4);
            }
        }
        if (bitSource.readBit()) {
            bitSource.skipBits(3);
            if (bitSource.readBit()) {
                skipLanguageTag(bitSource);
            }
        }
    }

    /**
     * Reads a 6-bit byte count and skips that many bytes; 5 skips 40 bits, and a count outside 2
     * to 42 throws a malformed SeekException.
     */
    public static void skipLanguageTag(BitSource bitSource) throws SeekException {
        int g = bitSource.readBits(6);
        if (g >= 2 && g <= 42) {
            bitSource.skipBits(g * 8);
        } else {
            throw SeekException.createMalformed(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(g)));
        }
    }

    /**
     * The checks run in a fixed order and the first one that rejects returns false; l may be null,
     * which turns off both length checks.
     */
    public static boolean shouldRetry(Throwable th, LimitedInputStream limitedInputStream, Long l) {
        if (limitedInputStream.hitLimit || limitedInputStream.failed) {
            return false;
        }
        // A stream that ended before reaching l bytes is never retried.
        if (limitedInputStream.endReached && l != null && limitedInputStream.totalRead < l) {
            return false;
        }
        // Collects up to 16 distinct throwables by following getCause, or a WrappedException's
        // inner value when there is no cause; the contains check stops on a cycle.
        ArrayList arrayList = new ArrayList();
        Throwable th3 = th;
        while (th3 != null && !arrayList.contains(th3) && arrayList.size() < 16) {
            arrayList.add(th3);
            Throwable cause = th3.getCause();
            if (cause != null) {
                th3 = cause;
            } else {
                WrappedException wrapped = th3 instanceof WrappedException ? (WrappedException) th3 : null;
                th3 = wrapped != null ? wrapped.inner : null;
            }
        }
        // z is true only when the stream ended with totalRead of at least l, for example l = 100
        // and totalRead = 100.
        boolean z = (!limitedInputStream.endReached || l == null || limitedInputStream.totalRead < l) ? false : true;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Throwable th4 = (Throwable) it.next();
                // An Error or InterruptedException anywhere in the chain blocks a retry.
                if ((th4 instanceof Error) || (th4 instanceof InterruptedException)) {
                    return false;
                }
            }
        }
        if (!arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Throwable th5 = (Throwable) it2.next();
                // Any IOException in the chain blocks a retry, except an EOFException when z
                // holds.
                if ((th5 instanceof IOException) && (!(th5 instanceof EOFException) || !z)) {
                    return false;
                }
            }
        }
        // Only the outermost throwable can allow a retry: a FatalException, or an EOFException
        // after the expected end was reached.
        return (th instanceof FatalException) || ((th instanceof EOFException) && z);
    }
}
