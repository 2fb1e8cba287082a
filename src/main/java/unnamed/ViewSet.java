/*
 * Set base whose bulk removal depends on the kind byte given at construction: kind 0 runs its own
 * removeAll, other kinds use SetsSupport.removeAllImpl. For every kind, retainAll rejects null and
 * then uses the inherited iterate-and-remove.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ViewSet extends AbstractSet {
    public final byte kind;

    public ViewSet(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public boolean removeAll(Collection elements) {
        switch (kind) {
            case 0: {
                Objects.requireNonNull(elements);
                // A ViewCollection argument is replaced by what unwrap returns before sizes and
                // membership are checked.
                if (elements instanceof ViewCollection) {
                    elements = ((ViewCollection) elements).unwrap();
                }
                boolean modified = false;
                // For a larger Set argument, scanning this set costs one lookup per own element,
                // e.g. 3 lookups for a 3-element set against a 10-element argument instead of 10
                // remove calls.
                if (elements instanceof Set && elements.size() > size()) {
                    Iterator iter = iterator();
                    while (iter.hasNext()) {
                        if (elements.contains(iter.next())) {
                            iter.remove();
                            modified = true;
                        }
                    }
                } else {
                    Iterator iter = elements.iterator();
                    while (iter.hasNext()) {
                        modified |= remove(iter.next());
                    }
                }
                return modified;
            }
            default:
                return SetsSupport.removeAllImpl(this, elements);
        }
    }

    @Override
    public boolean retainAll(Collection elements) {
        switch (kind) {
            case 0: {
                Objects.requireNonNull(elements);
                return super.retainAll(elements);
            }
            default: {
                Objects.requireNonNull(elements);
                return super.retainAll(elements);
            }
        }
    }
}
