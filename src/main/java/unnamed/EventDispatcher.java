/*
 * Delivers one target object to a sorted set of subscribers, then posts a wrapper for it to the
 * owner's AlbumTabHost unless close was called first. Only subscribers with a non-empty event set
 * have their handler called; each call receives this dispatcher, the target and that set.
 */
package unnamed;

import java.util.Iterator;
import java.util.TreeSet;

public final class EventDispatcher {
    /**
     * Volatile, so a close from another thread is seen at the check after delivery. Handlers
     * already called are not affected.
     */
    public volatile boolean closed = false;
    public final AnalyticsClient owner;
    public final TreeSet subscribers;
    public final Object target;

    public EventDispatcher(AnalyticsClient analyticsClient, TreeSet treeSet, Object obj) {
        this.owner = analyticsClient;
        this.subscribers = treeSet;
        this.target = obj;
    }

    public final void dispatch() {
        Iterator it = this.subscribers.iterator();
        while (it.hasNext()) {
            Subscriber subscriber = (Subscriber) it.next();
            Object obj = this.target;
            EventSet eventSet = subscriber.events;
            if (!eventSet.isEmpty()) {
                subscriber.handler.handle(this, obj, eventSet);
            }
        }
        if (!this.closed) {
            // An ObjectHolder target is posted again, wrapped in ObjectRegistration with 0. An
            // ObjectRegistration target is not posted. Any other target is wrapped in
            // ObjectHolder. In every case the target must be non-null here.
            if (ObjectHolder.class.equals(this.target.getClass()) || ObjectRegistration.class.equals(this.target.getClass())) {
                if (!ObjectRegistration.class.equals(this.target.getClass())) {
                    ((AlbumTabHost) this.owner.target).post(new ObjectRegistration(this.target, 0));
                    return;
                }
                return;
            }
            ((AlbumTabHost) this.owner.target).post(new ObjectHolder(this.target));
        }
    }

    public final void close() {
        this.closed = true;
    }
}
