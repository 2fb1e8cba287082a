/*
 * Base holder that compares and hashes through getValue, which subclasses may override; equals
 * accepts any ValueHolder2 with an equal value, whatever its subclass.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class ValueHolder2 {
    public final Object value;

    public ValueHolder2(Object obj) {
        this.value = obj;
        new LinkedHashMap();
    }

    public Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof ValueHolder2) && AppUtils.equalsNullable(getValue(), ((ValueHolder2) other).getValue()));
    }

    @Override
    public final int hashCode() {
        // The hash follows the value, matching equals, which compares values.
        return getValue().hashCode();
    }
}
