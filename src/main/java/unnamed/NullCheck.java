/*
 * Answers whether a value is null; invoke ignores the stored kind, so every kind behaves alike.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 5: true for a null entry.
 */
public final class NullCheck implements Function1<Object, Boolean> {
    public final byte kind;

    public NullCheck(byte kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object value) {
        return value == null;
    }
}
