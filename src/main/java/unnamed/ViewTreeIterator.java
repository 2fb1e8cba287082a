/*
 * One iterator class with two modes chosen by constructor. Mode 0 walks a MappedSet's backing
 * collection, returns each element passed through its viewMapper, and lets remove go to the
 * backing iterator. Mode 1 walks views depth-first, returning each view before its children, keeps
 * parent iterators on an ArrayList stack, and is read-only.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ViewTreeIterator implements Iterator, ListIteratorMarker {

    public final byte mode;
    public final Collection source; // collection/list
    public Iterator current;

    public ViewTreeIterator(MappedSet collection) {
        this.mode = 0; // maps each element of the collection (mode 0)
        this.source = collection;
        this.current = collection.backing.iterator();
    }

    public ViewTreeIterator(ReadOnlyIterator stack) {
        this.mode = 1; // depth-first walk over a view tree using a stack (mode 1)
        this.source = new ArrayList();
        this.current = stack;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return current.hasNext();
            default:
                return current.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                return ((MappedSet) source).viewMapper.invoke(current.next());
            default:
                View view = (View) current.next();
                ArrayList stack = (ArrayList) source;

                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                ReadOnlyIterator iter = viewGroup != null ? new ReadOnlyIterator(viewGroup, (byte) 6) : null;

                // A ViewGroup with children pushes the current iterator and descends, so its
                // children are returned next.
                if (iter != null && iter.hasNext()) {
                    stack.add(current);
                    current = iter;
                } else {
                    // Otherwise finished iterators are popped until one has items left or the
                    // stack is empty, so hasNext only needs to ask current; after the last child
                    // of a group that was its parent's last child, two levels pop in one call.
                    while (!current.hasNext() && !stack.isEmpty()) {
                        current = (Iterator) CollectionUtils.last(stack);
                        CollectionUtils2.removeLast(stack);
                    }
                }
                return view;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                current.remove();
                break;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
