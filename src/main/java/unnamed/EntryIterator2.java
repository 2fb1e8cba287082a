/*
 * Walks an ArrayMap2 by index and hands itself out as the Map.Entry for the current slot instead
 * of allocating entry objects. The valid flag is set by next() and cleared by remove(). The entry
 * methods getKey, getValue, setValue, equals and hashCode only read the owner while valid is set,
 * and otherwise call Preconditions2.fail.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator2 implements Iterator, Map.Entry {
    /**
     * Last index the iterator may reach, fixed at size - 1 when built and lowered by each
     * remove(). With size 3, index moves from -1 through 0, 1 and 2, which gives three next()
     * calls.
     */
    public int end;
    public int index = -1;
    public final ArrayMap2 owner;
    public boolean valid;

    public EntryIterator2(ArrayMap2 owner) {
        this.owner = owner;
        this.end = owner.size - 1;
    }

    public boolean equals(Object other) {
        if (!this.valid) {
            Preconditions2.fail("This container does not support retaining Map.Entry objects");
        } else if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry<?, ?>) other;
            // Compares key and value with equalsNullable, so null keys and values match each
            // other.
            if (AppUtils.equalsNullable(entry.getKey(), this.owner.keyAt(this.index)) && AppUtils.equalsNullable(entry.getValue(), this.owner.valueAt(this.index))) {
                return true;
            }
            return false;
        }
        return false;
    }

    public Object getKey() {
        if (this.valid) {
            return this.owner.keyAt(this.index);
        }
        Preconditions2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    public Object getValue() {
        if (this.valid) {
            return this.owner.valueAt(this.index);
        }
        Preconditions2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    public boolean hasNext() {
        return this.index < this.end;
    }

    public int hashCode() {
        if (this.valid) {
            int i = 0;
            // Follows the Map.Entry hash rule: key hash XOR value hash, where a null key or value
            // contributes 0.
            int hashCode = this.owner.keyAt(this.index) == null ? 0 : this.owner.keyAt(this.index).hashCode();
            if (this.owner.valueAt(this.index) != null) {
                i = this.owner.valueAt(this.index).hashCode();
            }
            return hashCode ^ i;
        }
        Preconditions2.fail("This container does not support retaining Map.Entry objects");
        return 0;
    }

    public Object next() {
        if (hasNext()) {
            this.index++;
            this.valid = true;
            // Returns this same object, so an entry that is kept reflects whatever slot the
            // iterator is at later.
            return this;
        }
        Dispatcher3.throwNoSuchElement();
        return null;
    }

    public void remove() {
        if (this.valid) {
            // Stepping back both index and end makes the next next() call reuse the same slot, and
            // the range shrinks by the removed element.
            this.owner.removeAt(this.index);
            this.index--;
            this.end--;
            this.valid = false;
            return;
        }
        MultiplexListener.throwIllegalState();
    }

    public Object setValue(Object value) {
        if (this.valid) {
            return this.owner.setValueAt(this.index, value);
        }
        Preconditions2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    public String toString() {
        return getKey() + "=" + getValue();
    }
}
