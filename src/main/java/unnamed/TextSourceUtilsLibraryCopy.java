package unnamed;

/**
 * Library copy: okio's reading of a buffer's bytes as UTF-8 text (readUtf8, readAll) that R8 had
 * merged into TextSourceUtils. Nothing in the app calls it.
 */
public abstract class TextSourceUtilsLibraryCopy {
    /**
     * Decodes exactly byteCount bytes as UTF-8 and consumes them. Zero returns an empty string
     * without touching the source.
     */
    public static final String readUtf8(gg0 source, long byteCount) {
        if (byteCount == 0) {
            return "";
        }
        kr6 segment = source.a;
        if (segment == null) {
            Preconditions2.unreachable("Unreacheable");
            return null;
        }
        // When the head segment holds all the requested bytes, they are decoded in place and
        // skipped, with no copy.
        if (segment.a() >= byteCount) {
            int i = segment.b;
            String decode = Utf8Codec.decode(segment.a, i, Math.min(segment.c, ((int) byteCount) + i));
            source.skip(byteCount);
            return decode;
        }
        // Otherwise the bytes span segments and are copied into one array. Both paths assume
        // byteCount fits in an int.
        byte[] readExactly = ByteReads.readExactly(source, (int) byteCount);
        return Utf8Codec.decode(readExactly, 0, readExactly.length);
    }

    public static final String readAllUtf8(StreamInput input) {
        input.getClass();
        // Requests as much as possible so the buffer holds the whole stream before its full size
        // is read.
        input.request(Long.MAX_VALUE);
        return readUtf8(input.getSource(), input.getSource().c);
    }

}
