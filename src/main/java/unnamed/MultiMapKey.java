/*
 * A value key made of a name and three maps, each passed through ReadOnlyMap.copyOf at
 * construction. equals and hashCode cover all four parts, so keys built from equal name and maps
 * match as hash map keys.
 */
package unnamed;

import java.util.Objects;

import java.util.HashMap;

public final class MultiMapKey {
    public final String name;
    public final ReadOnlyMap mapOne;
    public final ReadOnlyMap mapThree;
    public final ReadOnlyMap mapTwo;

    public MultiMapKey(String name, HashMap map1, HashMap map2, HashMap map3) {
        this.name = name;
        this.mapOne = ReadOnlyMap.copyOf(map1);
        this.mapTwo = ReadOnlyMap.copyOf(map2);
        this.mapThree = ReadOnlyMap.copyOf(map3);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The name is compared first with null-safe equality, so a null name equals only another
        // null name.
        if (!(obj instanceof MultiMapKey) || !Objects.equals(this.name, ((MultiMapKey) obj).name)) {
            return false;
        }
        MultiMapKey key = (MultiMapKey) obj;
        // Each map is compared with its counterpart by position; equal maps swapped between
        // positions do not match.
        if (this.mapOne.equals(key.mapOne) && this.mapTwo.equals(key.mapTwo) && this.mapThree.equals(key.mapThree)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same four parts that equals compares.
        return Objects.hash(this.name, this.mapOne, this.mapTwo, this.mapThree);
    }
}
