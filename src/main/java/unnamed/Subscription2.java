/*
 * Holds a channel, a key and a KeyMapper built with mode 1. addListener pairs a listener with its
 * callback as a ListenerEntry and appends it to the pending list in call order.
 */
package unnamed;

import java.util.ArrayList;

public final class Subscription2
{
    public final Channel store;
    public final Object key;
    public final ArrayList pending;
    public final KeyMapper state;

    public Subscription2(AttributeKey attrKey, Channel store, Object key)
    {
        this.store = store;
        this.key = key;
        this.pending = new ArrayList();
        this.state = new KeyMapper((byte)1);
    }

    public final void addListener(EventHandler listener, Callback6 callback)
    {
        ListenerEntry entry = new ListenerEntry(listener, callback);
        this.pending.add(entry);
    }
}
