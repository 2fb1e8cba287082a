/*
 * Pairs a clear and an encrypted byte array, and compares, hashes and prints them by content
 * through Arrays rather than by array identity.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends Identifiers {
    public final byte[] encryptedBlob;
    public final byte[] clearBlob;

    /**
     * Keeps the caller's arrays as passed, so later writes to them change this object's equality
     * and hash.
     */
    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            // Any other Identifiers subtype is unequal; only an ExperimentIds whose two arrays
            // both match element by element is equal.
            return true;
        } else if(!(o instanceof Identifiers)) {
            return false;
        } else if(o instanceof ExperimentIds) {
            if(Arrays.equals(this.clearBlob, ((ExperimentIds)o).clearBlob)) {
                return Arrays.equals(this.encryptedBlob, ((ExperimentIds)o).encryptedBlob);
            }
        } else {
            return false;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (hash of clearBlob XOR 1000003) times 1000003, then XORs in the hash of
        // encryptedBlob; a null array hashes to 0.
        return (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003 ^ Arrays.hashCode(this.encryptedBlob);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ExperimentIds{clearBlob=");
        builder.append(Arrays.toString(this.clearBlob));
        builder.append(", encryptedBlob=");
        builder.append(Arrays.toString(this.encryptedBlob));
        builder.append("}");
        return builder.toString();
    }
}
