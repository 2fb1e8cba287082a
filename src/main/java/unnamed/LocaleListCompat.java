/*
 * Read-only Collection over a List of LocaleKey: every mutating method throws
 * UnsupportedOperationException, while queries, equality, hashing and iteration go to the wrapped
 * list. The size is read once in the constructor, so it reflects the list at that moment. EMPTY
 * wraps a shared empty list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public final class LocaleListCompat implements Collection, ListIteratorMarker {
    public static final LocaleListCompat EMPTY = new LocaleListCompat(EmptyListValue.INSTANCE);
    public final List elements;
    public final int length;

    public LocaleListCompat(List elements) {
        this.elements = elements;
        this.length = elements.size();
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final LocaleKey first() {
        // No empty check here, so callers must ensure at least one element.
        return (LocaleKey)this.elements.get(0);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object object) {
        // Arguments that are not LocaleKey, null included, return false without consulting the
        // list.
        if (!(object instanceof LocaleKey)) {
            return false;
        }
        object = (LocaleKey)object;
        return this.elements.contains(object);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Unlike contains, there is no type check here; the wrapped list decides.
        return this.elements.containsAll(collection);
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only to another LocaleListCompat with equal wrapped lists, which matches hashCode
        // using the list's hash.
        if (this != object) {
            return object instanceof LocaleListCompat && this.elements.equals(((LocaleListCompat)object).elements);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.elements.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeIf(Predicate predicate) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        // Returns the count cached in the constructor, not a fresh one.
        return this.length;
    }

    @Override
    public final Object[] toArray() {
        // Both toArray forms copy through CollectionHelper, iterating this collection.
        return CollectionHelper.copyToArray(this);
    }

    @Override
    public final String toString() {
        // Prints as LocaleList(localeList=...) with the list's text and a closing parenthesis.
        return StringHelper.appendWithSuffix(new StringBuilder("LocaleList(localeList="), this.elements, ')');
    }

    @Override
    public final Object[] toArray(Object[] objectArray) {
        return CollectionHelper.copyToTypedArray(this, objectArray);
    }
}
