/*
 * Key of two ints compared by value. The constructor sets both to 0 whatever spec it gets. The
 * static block runs ValueCodes.validate on codes 0 to 3 once, when the class loads.
 */
package unnamed;

public final class PairKey {

    public static final int DEFAULT_FLAGS;
    public final int first;
    public final int second;

    static {
        DEFAULT_FLAGS = 0;
        ValueCodes.validate(0);
        ValueCodes.validate(1);
        ValueCodes.validate(2);
        ValueCodes.validate(3);
    }

    public PairKey(KeySpec spec) {
        this.first = 0;
        this.second = 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PairKey) {
            PairKey pairKey = (PairKey) obj;
            return this.first == pairKey.first && this.second == pairKey.second;
        }
        return false;
    }

    public final int hashCode() {
        // Equal pairs give equal hashes. With both fields 0, the result is 16337 * 31 * 31.
        return (this.second + ((this.first + 16337) * 31)) * 31;
    }
}
