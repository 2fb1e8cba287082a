/*
 * Immutable set base that gives equality and hashing by content, following the java.util.Set
 * contract, so any two sets with the same elements compare equal whatever their concrete classes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractImmutableSet extends ImmutableCollectionBase implements Set {
    public transient CollectionView backingCollection;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set that = (Set) object;
            try {
                // Equal sizes plus this set containing every element of the other means the
                // contents are equal; for example, {1,2} and {2,1} pass both checks.
                if (this.size() == that.size()) {
                    if (!this.containsAll(that)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException ignored) {
            } catch (ClassCastException ignored) {
            }
            // Reached when the sizes differ, or when containsAll throws NullPointerException or
            // ClassCastException; both cases count as not equal.
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int sum = 0;
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            Object e = iterator.next();
            // Null elements add 0, and int overflow wraps, which gives the sum of element hashes
            // that the Set contract asks for.
            sum += e != null ? e.hashCode() : 0;
        }
        return sum;
    }

    public AbstractImmutableSet(byte by) {
        super(by);
    }
}
