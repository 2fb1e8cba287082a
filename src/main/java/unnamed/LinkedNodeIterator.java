/*
 * Walks a LinkedNodeMap's circular node list from header.next until it gets back to the header. It
 * yields either the node itself (kind 0) or its key (any other kind). It records the map's
 * modCount and fails fast if the map changes behind its back. remove goes through the map and then
 * re-reads modCount so iteration can continue.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator implements Iterator {
    public final byte kind;
    public final LinkedNodeMap owner;
    public LinkedNode next;
    public LinkedNode lastReturned;
    public int expectedModCount;

    public LinkedNodeIterator(LinkedNodeMap owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = owner.header.next;
        this.lastReturned = null;
        this.expectedModCount = owner.modCount;
    }

    public final LinkedNode nextNode() {
        LinkedNode next = this.next;
        LinkedNodeMap owner = this.owner;
        // The header is a sentinel, so reaching it means every node has been visited.
        if (next == owner.header) {
            Dispatcher3.throwNoSuchElement();
            return null;
        }

        if (owner.modCount != expectedModCount) {
            Preconditions2.throwConcurrentModification();
            return null;
        }

        // The successor is captured before the node is handed out, so removing that node via
        // remove() does not break the walk.
        this.next = next.next;
        this.lastReturned = next;

        return next;
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.owner.header;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return this.nextNode();
            default:
                return this.nextNode().key;
        }
    }

    @Override
    public final void remove() {
        LinkedNode lastReturned = this.lastReturned;
        // lastReturned is cleared after removal, so calling remove() twice without a next() in
        // between takes the illegal-state path. expectedModCount is re-read to absorb any change
        // removeNode makes.
        if (lastReturned != null) {
            LinkedNodeMap owner = this.owner;
            owner.removeNode(lastReturned, true);
            this.lastReturned = null;
            this.expectedModCount = owner.modCount;
            return;
        }

        MultiplexListener.throwIllegalState();
    }
}
