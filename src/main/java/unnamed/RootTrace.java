/*
 * Creates root trace nodes named "<missing root>" with a fresh randomized UUID and a formatted id,
 * notifying the listeners in TraceListeners.current before returning the node.
 */
package unnamed;


import java.util.AbstractCollection;
import java.util.UUID;

public final class RootTrace extends TraceBase {
    public static final LightweightException DEFAULT_CONTEXT = new LightweightException((byte) 1);

    public static RootTrace createRoot(TraceInfo info) {
        UuidSource uuidFactory = UuidSource.INSTANCE;
        // ~0xf000L clears bits 12 to 15 of the high word and >>> 2 clears the top two bits of the
        // low word; both halves are then XORed with the factory seed's halves.
        long mostSignificant = uuidFactory.nextLong() & ~0xf000L;
        long leastSignificant = uuidFactory.nextLong() >>> 2;
        UUID seed = uuidFactory.seed;
        UUID uuid = new UUID(mostSignificant ^ seed.getMostSignificantBits(), leastSignificant ^ seed.getLeastSignificantBits());
        String id = TraceBase.formatId(uuid);
        AbstractCollection listeners = (ListenerCollection) TraceListeners.current.get();
        // Listeners are notified only when the collection is non-empty, each through a
        // RootTraceNotifier.
        if (!listeners.isEmpty()) {
            listeners.forEach(new RootTraceNotifier());
        }
        return new RootTrace("<missing root>", uuid, id, info);
    }

    public RootTrace(String str, UUID uuid, String str2, TraceInfo info) {
        super(str, uuid, str2, info);
    }
}
