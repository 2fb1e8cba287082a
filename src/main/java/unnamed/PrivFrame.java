/*
 * Frame with id "PRIV" carrying an owner string and raw bytes. Equality and hashing use both owner
 * and byte content, while toString shows only id and owner.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame extends Frame {
    public final byte[] data;
    public final String owner;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PrivFrame other = (PrivFrame) obj;
        // Arrays.equals compares contents, so frames holding separate but equal byte arrays are
        // equal; a null owner throws NullPointerException here.
        return this.owner.equals(other.owner) && Arrays.equals(this.data, other.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data) +
                CaseConverter.mixHash(527, this.owner, 31);
    }

    @Override
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }
}
