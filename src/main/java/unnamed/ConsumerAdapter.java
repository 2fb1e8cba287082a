/*
 * Adapts a stored event source, snapshot, owner and flags into a one-argument consumer: each
 * accepted object is cast to a player event and given both parts of the source plus the stored
 * values.
 */
package unnamed;

public final class ConsumerAdapter implements ConsumerTask {
    public final EventSource key;
    public final SnapshotHolder state;
    public final EventData owner;
    public final int flags;

    public ConsumerAdapter(EventSource key, SnapshotHolder state, EventData owner, int flags) {
        this.key = key;
        this.state = state;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final void accept(Object obj) {
        PlayerEvent event = (PlayerEvent) obj;
        EventSource source = this.key;
        event.onEvent(source.first, source.second, state, owner, flags);
    }
}
