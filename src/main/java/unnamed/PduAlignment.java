package unnamed;

/**
 * The boundary a DCE/RPC field is aligned to in the stream; bytes is the mask (size - 1) that
 * rounds a position up to it.
 */
public enum PduAlignment {
    ONE((byte) 0),
    TWO((byte) 1),
    FOUR((byte) 3),
    EIGHT((byte) 7);

    public final byte bytes;

    PduAlignment(byte bytes) {
        this.bytes = bytes;
    }
}
