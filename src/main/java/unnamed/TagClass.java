/*
 * The four ASN.1 tag classes, each held as its value in the top two bits of an identifier byte.
 */
package unnamed;

public enum TagClass {
    UNIVERSAL(0),
    APPLICATION(64),
    CONTEXT_SPECIFIC(128),
    PRIVATE(192);

    public final short tagBits;
    TagClass(int bits) {
        this.tagBits = (short) bits;
    }
}
