/*
 * Read-only map entry holding a key and a ValueBox. getValue returns the ValueBox object, and
 * setValue always throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry extends AbstractMapEntry implements Serializable {
    public final Object key;
    public final ValueBox value;

    public ImmutableEntry(Object key, ValueBox value) {
        super((byte) 1, false);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object object) {
        throw new UnsupportedOperationException();
    }
}
