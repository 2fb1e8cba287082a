/*
 * Pairs a value with a kind byte, cut down from an int flag.
 */
package unnamed;

public final class TypedValue2 {
    public final Object value;
    public final byte kind;

    public TypedValue2(Object value, int flags) {
        this.value = value;
        this.kind = (byte) flags;
    }
}
