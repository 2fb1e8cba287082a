/*
 * Base for immutable lists whose membership tests run through indexOf and whose iteration runs
 * through listIterator(int), both left to subclasses or the parent. Change operations such as
 * setAt, append, insertAt, removeAt and sorted are declared to return a list rather than void.
 * appendAll is the one change built here: it fills a builder from the subclass and returns what
 * that builder yields.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractImmutableList extends ReadOnlyList {

    @Override
    public final boolean contains(Object element) {
        // indexOf reports an absent element as -1, so contains does a single search and passes a
        // null element to indexOf unchanged.
        return indexOf(element) != -1;
    }

    @Override
    public final boolean containsAll(Collection<?> elements) {
        // An empty argument returns true without calling contains. A null argument skips this
        // test, because instanceof is false for null, and then fails at iterator().
        if (elements instanceof Collection) {
            if (((Collection<?>) elements).isEmpty()) return true;
        }
        Iterator<?> iterator = elements.iterator();
        // Stops at the first element not found, so the work is at most one contains call per
        // element.
        while (iterator.hasNext()) {
            if (!contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    public AbstractImmutableList appendAll(Collection<?> collection) {
        // The result holds whatever builder() starts with, followed by every element of the
        // collection in its iteration order.
        TrieVectorBuilder builder = this.builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public final Iterator<Object> iterator() {
        // Both iterator forms start at position 0, so subclasses only have to implement the
        // indexed listIterator.
        return listIterator(0);
    }

    @Override
    public final ListIterator<Object> listIterator() {
        return listIterator(0);
    }

    @Override
    public final List<Object> subList(int startIndex, int endIndex) {
        // Wraps this list together with the two bounds; any bound checking is left to
        // ImmutableSubList.
        return new ImmutableSubList(this, startIndex, endIndex);
    }

    public abstract AbstractImmutableList setAt(int index, Object element);

    public abstract AbstractImmutableList append(Object element);

    public abstract TrieVectorBuilder builder();

    public abstract AbstractImmutableList sorted(ElementOrder comparator);

    public abstract AbstractImmutableList removeAt(int index);

    public abstract AbstractImmutableList insertAt(int index, Object element);

    public AbstractImmutableList() {
        // Every subclass passes 0 to the parent constructor.
        super(0);
    }
}
