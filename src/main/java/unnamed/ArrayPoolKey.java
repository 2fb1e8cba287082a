/*
 * Key for looking up pooled arrays by length and element class. Equality and hashing use only size
 * and arrayClass, so distinct key objects with the same pair match the same entry. offer returns
 * the key to its owning pool for reuse.
 */
package unnamed;

public final class ArrayPoolKey implements ElementValue {
    public final ArrayKeyPool pool;
    public int size;
    public Class arrayClass;

    public ArrayPoolKey(ArrayKeyPool pool) {
        this.pool = pool;
    }
    
    @Override
    public final void offer() {
        this.pool.offerKey(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ArrayPoolKey)) {
            return false;
        }
        ArrayPoolKey otherKey = (ArrayPoolKey) other;
        return this.size == otherKey.size && this.arrayClass == otherKey.arrayClass;
    }

    @Override
    public final int hashCode() {
        int result = this.size;
        // A null arrayClass contributes 0, so size 4 with a null class hashes to 4 * 31 = 124.
        return (result * 31) + (this.arrayClass != null ? this.arrayClass.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
