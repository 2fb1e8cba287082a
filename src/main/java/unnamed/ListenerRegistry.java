/*
 * Holds an owner and two sets, one of listeners and one of pending listeners, both empty at
 * construction, with no behaviour of its own.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {
    public final HashSet listeners;
    public final HashSet pendingListeners;
    public final ListenerOwner owner;

    public ListenerRegistry(ListenerOwner owner) {
        this.owner = owner;
        this.listeners = new HashSet();
        this.pendingListeners = new HashSet();
    }
}
