/*
 * Fixed-size read-only sequence backed by an array, where the first length slots hold the contents
 * and the shared EMPTY instance has none.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableSequence {
  public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
  public final transient Object[] elements;
  public final transient int length;

  public ImmutableObjectList(int length, Object[] elements) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final Object get(int index) {
    AnalyticsLogger.checkIndex(index, length);
    // Throws NullPointerException if the slot holds null.
    return Objects.requireNonNull(elements[index]);
  }

  @Override
  public final int copyInto(Object[] dst) {
    // dst must hold at least length slots, or arraycopy throws.
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public final Object[] internalArray() {
    // Returns the backing array itself, with the valid range from arrayStart to arrayEnd.
    return elements;
  }

  @Override
  public final int arrayStart() {
    return 0;
  }

  @Override
  public final int arrayEnd() {
    return length;
  }

  @Override
  public final boolean isPartial() {
    return false;
  }

  @Override
  public final int size() {
    return length;
  }
}
