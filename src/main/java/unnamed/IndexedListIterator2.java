/*
 * A read-only, two-way list iterator over the indices 0 to size, where subclasses supply each
 * element through getElement. The cursor sits between elements: next reads at the cursor and then
 * advances, and previous steps back and then reads. The add and set methods always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public abstract class IndexedListIterator2 extends f68 implements ListIterator {
  public final int size;
  public int position;

  public IndexedListIterator2(int size, int position) {
    super((byte) 0);
    // The starting position is checked against size before either field is stored.
    ListUtils.checkPositionIndex(position, size);
    this.size = size;
    this.position = position;
  }

  public abstract Object getElement(int index);

  public final boolean hasNext() {
    return this.position < this.size;
  }

  public final boolean hasPrevious() {
    return this.position > 0;
  }

  public final Object next() {
    if (hasNext()) {
      // Post-increment reads at the cursor and then moves past it, so next followed by previous
      // returns the same element twice.
      return getElement(this.position++);
    } else {
      Dispatcher3.throwNoSuchElement();
      return null;
    }
  }

  public final Object previous() {
    if (hasPrevious()) {
      return getElement(--this.position);
    } else {
      Dispatcher3.throwNoSuchElement();
      return null;
    }
  }

  public final int nextIndex() {
    return this.position;
  }

  public final int previousIndex() {
    return this.position - 1;
  }

  public final void add(Object e) {
    throw new UnsupportedOperationException();
  }

  public final void set(Object e) {
    throw new UnsupportedOperationException();
  }
}
