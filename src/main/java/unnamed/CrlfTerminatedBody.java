/*
 * Builds a byte line from the source's prefix bytes, then the string's ISO-8859-1 bytes, then a
 * closing CR LF pair.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CrlfTerminatedBody extends sa3 {
    public final byte[] bytes;


    public CrlfTerminatedBody(fb3 source, String str) {
        super(source, str);
        byte[] prefix = source.c;
        int prefixLength = prefix.length;
        // ISO-8859-1 gives one byte per char, so the size is prefix + str.length() + 2; e.g. a
        // 4-byte prefix and "OK" give 8 bytes, with CR at index 6 and LF at index 7.
        byte[] bArr = Arrays.copyOf(prefix, (prefixLength + str.length()) + 2);
        System.arraycopy(str.getBytes(StandardCharsets.ISO_8859_1), 0, bArr, prefixLength, str.length());
        bArr[bArr.length - 2] = (byte) 13;
        bArr[bArr.length - 1] = (byte) 10;
        this.bytes = bArr;
    }
}
