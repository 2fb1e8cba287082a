/*
 * Coroutine context element that carries a name and is created under one static key shared by
 * every instance. Equality and hashing depend only on the name, so two elements with the same name
 * are equal.
 */
package unnamed;

public final class CoroutineNameElement extends r1 {
    public static final MultiModeHelper key = new MultiModeHelper((byte) 8);
    public final String name;

    public CoroutineNameElement(String str) {
        super(key);
        this.name = str;
    }

    @Override
    public final int hashCode() {
        // Both hashCode and equals read name directly, so an element built with a null name throws
        // NullPointerException from either.
        return this.name.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CoroutineNameElement) {
            return this.name.equals(((CoroutineNameElement) obj).name);
        }
        return false;
    }

    @Override
    public final String toString() {
        return CaseConverter.q(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
