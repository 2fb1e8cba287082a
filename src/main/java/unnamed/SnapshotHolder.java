/*
 * Copies source, timestamp and duration from a spec at construction; the static id counter is
 * shared by all instances and is not used here.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SnapshotHolder {
    public static final AtomicLong idCounter = new AtomicLong();
    public final long duration;
    public final SnapshotSource source;
    public final long timestamp;

    public SnapshotHolder(final SnapshotSpec spec) {
        this.source = spec.source;
        this.timestamp = spec.timestamp;
        this.duration = spec.duration;
    }
}
