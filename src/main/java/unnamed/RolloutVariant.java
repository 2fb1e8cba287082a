/*
 * Value object pairing a rollout id with a variant id; equality, hashing and text all come from
 * those two fields.
 */
package unnamed;

public final class RolloutVariant extends RolloutVariantBase {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two objects are equal only when both ids match under String.equals.
        if (object instanceof RolloutVariantBase) {
            RolloutVariant that = (RolloutVariant) object;
            String otherRolloutId = that.rolloutId;
            if (this.rolloutId.equals(otherRolloutId)) {
                if (this.variantId.equals(that.variantId)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.rolloutId.hashCode();
        // Mixes the two string hashes with the multiplier 1000003. With rolloutId hash h1 and
        // variantId hash h2, the result is ((h1 ^ 1000003) * 1000003) ^ h2, because * binds
        // tighter than ^, and overflow wraps.
        return (n ^ 1000003) * 1000003 ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("RolloutVariant{rolloutId=").append(this.rolloutId).append(", variantId="), this.variantId, "}");
    }
}
