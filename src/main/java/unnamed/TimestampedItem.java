package unnamed;

/**
 * Immutable pairing of a payload with its index and timestamp.
 */
public final class TimestampedItem {
    public final Payload payload;
    public final int index;
    public final long timestamp;

    public TimestampedItem(Payload payload, int index, long timestamp) {
        this.payload = payload;
        this.index = index;
        this.timestamp = timestamp;
    }
}
