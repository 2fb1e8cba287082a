/*
 * Read-only list iterator that passes each element through one of two mapping functions chosen by
 * kind. Moving backwards and asking for indexes go straight to the wrapped ListIterator; previous
 * also maps the element. add and set always throw UnsupportedOperationException, so the mapped
 * view cannot change the list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends TransformedIterator implements ListIterator {
    public final byte kind;
    public final AbstractList mapper;

    public MappingListIterator(AbstractList abstractList, ListIterator listIterator, byte b) {
        super(listIterator);
        this.kind = b;
        this.mapper = abstractList;
    }

    @Override // unnamed.TransformedIterator
    public final Object convert(Object obj) {
        // Kind 0 uses the FirstMapper's function and every other kind uses the SecondMapper's; the
        // mapper must be of the matching class, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((FirstMapper) this.mapper).function.apply(obj);
            default:
                return ((SecondMapper) this.mapper).function.apply(obj);
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return convert(((ListIterator) this.backingIterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
