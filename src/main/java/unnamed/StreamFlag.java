/*
 * Flags whose codes are distinct single bits kept as shorts, so they can be ORed; 1|2 gives 3, and
 * getValue widens the code to long.
 */
package unnamed;

public enum StreamFlag implements ValueProvider {
    FIRST_FRAGMENT(1),
    LAST_FRAGMENT(2),
    PENDING_CANCEL(4),
    CONCURRENT_MULTIPLEXING(0x10),
    DID_NOT_EXECUTE(0x20),
    MAYBE(0x40),
    OBJECT_UUID(0x80);

    public final short code;

    StreamFlag(final int value) {
        this.code = (short) value;
    }

    @Override
    public final long getValue() {
        return this.code;
    }
}
