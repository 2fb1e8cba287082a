/*
 * Base for immutable sets that lazily builds and caches a list view of its elements and gives
 * value equality by the Set contract: two sets are equal when their sizes match and one contains
 * all of the other's elements.
 */
package unnamed;

import java.util.Set;

public abstract class ImmutableSetBase extends e79 implements Set {
    /**
     * Transient, so it is not serialized; after deserialization the view is rebuilt on the next
     * asImmutableList call.
     */
    public transient ImmutableSequence asListCache;

    @Override
    public ImmutableSequence asImmutableList() {
        ImmutableSequence immutableSequence = this.asListCache;
        if (immutableSequence == null) {
            immutableSequence = createAsList();
            this.asListCache = immutableSequence;
        }
        return immutableSequence;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> set = (Set<?>) object;
        try {
            return size() == set.size() && containsAll(set);
        } catch (NullPointerException | ClassCastException ignored) {
            return false;
        }
    }

    public final int hashCode() {
        return ConstraintUtils.sumHashCodes(this);
    }

    public ImmutableSequence createAsList() {
        Object[] array = toArray(e79.a);
        SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
        return ImmutableSequence.fromArray(array.length, array);
    }
}
