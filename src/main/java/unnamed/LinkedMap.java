/*
 * Keeps key-value nodes in a doubly linked list with head, tail and a size count, and creates
 * iterators that span from head to tail. Every iterator it creates is recorded in a weak map, so
 * remove can notify each live one before a node is unlinked. equals, hashCode and toString all
 * walk the list through iterator, so they register iterators too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    public LinkedNode head;
    public LinkedNode tail;
    // live iterators that must be told about removals
    public final WeakHashMap iterators;
    public int size;

    public LinkedMap() {
        super();
        this.iterators = new WeakHashMap();
        this.size = 0;
    }

    /**
     * Scans linearly from head, calling key.equals on each node's key. The first match wins, and
     * null is returned when no key matches.
     */
    public LinkedNode findNode(Object key) {
        LinkedNode current = this.head;
        while (current != null && !current.key.equals(key)) {
            current = current.next;
        }
        return current;
    }

    public Object remove(Object key) {
        LinkedNode node = this.findNode(key);
        if (node == null) {
            return null;
        }

        this.size--;

        // Listeners are told before the links change, so each one still sees the node's prev and
        // next. Every key in the weak map must be a RemovalListener, or the loop throws
        // ClassCastException.
        if (!this.iterators.isEmpty()) {
            Set rawKeySet = this.iterators.keySet();

            for (RemovalListener listener : (Set<RemovalListener>) rawKeySet) {
                listener.onRemove(node);
            }
        }

        LinkedNode prev = node.prev;
        LinkedNode next = node.next;
        
        // A node with no prev was the head and a node with no next was the tail. Removing the only
        // node therefore sets both head and tail to null.
        if (prev != null) {
            prev.next = next;
        } else {
            this.head = next;
        }

        LinkedNode nodeNext = node.next;
        if (nodeNext != null) {
            nodeNext.prev = prev;
        } else {
            this.tail = prev;
        }

        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LinkedMap)) {
            return false;
        } else if (this.size != ((LinkedMap)other).size) {
            return false;
        } else {
            LinkedMap self = this;
            Iterator itr1 = self.iterator();
            LinkedMap otherMap = (LinkedMap)other;
            Iterator itr2 = otherMap.iterator();
            
            while (itr1.hasNext() && itr2.hasNext()) {
                Map.Entry e1 = (Map.Entry)itr1.next();
                Object e2 = itr2.next();
                // Two null entries count as a match. A null e1 paired with a non-null e2, or two
                // unequal entries, returns false.
                if ((e1 != null || e2 != null) && (e1 == null || !e1.equals(e2))) {
                    return false;
                }
            }

            return !itr1.hasNext() && !itr2.hasNext();
        }
    }

    @Override
    public final int hashCode() {
        int result = 0;

        // Entry hashes are summed, so the result does not depend on the order of the entries.
        for (Iterator itr = this.iterator(); itr.hasNext(); result += ((Map.Entry)itr.next()).hashCode()) {}

        return result;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = new LinkedIterator(this.head, this.tail, (byte)0);
        // The iterator is stored as a weak key, so the map does not keep finished iterators alive.
        // The Boolean value is never read.
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[");

        for (Iterator itr = this.iterator(); itr.hasNext(); ) {
            result.append(((Map.Entry)itr.next()).toString());
            if (itr.hasNext()) {
                result.append(", ");
            }
        }

        result.append("]");
        return result.toString();
    }
}
