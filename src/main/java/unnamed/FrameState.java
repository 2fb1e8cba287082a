/*
 * Mutable record of index, flags, value and timestamp bound to one owning MapWrapper.
 */
package unnamed;

public final class FrameState {
    public final MapWrapper owner;
    public int index;
    public int flags;
    public Object value;
    public long timestamp;

    public FrameState(MapWrapper slotBasedMap) {
        owner = slotBasedMap;
    }
}
