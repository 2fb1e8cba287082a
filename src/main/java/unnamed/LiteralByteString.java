/*
 * Byte sequence backed directly by the array passed in, stored without copying. Reads index the
 * array, substrings share it through BoundedByteSequence views, and equality dispatches on the
 * other sequence's concrete type.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString extends ByteSequence {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        // Rejects a null array with NullPointerException before anything is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int partialHash(int hash, int length) {
        byte[] bytes = this.bytes;
        return HashUtil.partialHash(bytes, hash, 0, length);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteSequence substring(int beginIndex, int endIndex) {
        // checkRange yields the substring length; a zero length returns the shared EMPTY sequence
        // instead of a view.
        int length = ByteSequence.checkRange(beginIndex, endIndex, this.bytes.length);
        if (length != 0) {
            return new BoundedByteSequence(this.bytes, beginIndex, length);
        }
        return ByteSequence.EMPTY;
    }

    @Override
    public final void writeTo(ByteOutput output) throws IOFailure {
        byte[] bytes = this.bytes;
        output.write(bytes, 0, bytes.length);
    }

    @Override
    public final boolean equalsTo(ByteSequence other) {
        // Two literal strings compare their whole arrays; any type other than the two known ones
        // is asked to compare itself against this one.
        byte[] bytes = this.bytes;
        if (!(other instanceof LiteralByteString)) {
            if (!(other instanceof BoundedByteSequence)) {
                return other.equalsTo(this);
            }
            int otherSize = other.size();
            int length = bytes.length;
            // Against a bounded view this string may not be longer than the other; otherwise this
            // string's length of bytes is compared with the view's backing array starting at the
            // view's offset.
            if (length > otherSize) {
                throw new IllegalArgumentException("Length too large: " + length + ", " + otherSize);
            }
            if (length <= other.size()) {
                if (other instanceof LiteralByteString) {
                    return ByteSequence.rangeEquals(bytes, 0, ((LiteralByteString) other).bytes, 0, length);
                }
                if (!(other instanceof BoundedByteSequence)) {
                    return other.substring(0, length).equals(substring(0, length));
                }
                BoundedByteSequence bounded = (BoundedByteSequence) other;
                return ByteSequence.rangeEquals(bytes, 0, BoundedByteSequence.bytesOf(bounded), BoundedByteSequence.offsetOf(bounded), length);
            }
            Preconditions2.illegalArgument(StringBuilders.concat("Ran off end of other: 0, ", length, other.size(), ", "));
            return false;
        }
        return Arrays.equals(bytes, ((LiteralByteString) other).bytes);
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[i];
    }
}
