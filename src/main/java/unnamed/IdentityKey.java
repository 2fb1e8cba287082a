/*
 * Map key that pairs an object, compared by reference rather than by equals, with an int index.
 * hashCode uses System.identityHashCode times 65535 plus the index, so it agrees with equals.
 */
package unnamed;

public final class IdentityKey {
    public final Object key;
    public final int index;

    public IdentityKey(Object obj, int i) {
        this.key = obj;
        this.index = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.key == identityKey.key && this.index == identityKey.index;
    }

    public final int hashCode() {
        return (System.identityHashCode(this.key) * 65535) + this.index;
    }
}
