/*
 * Immutable record of one metadata scan for an asset: its keys, item JSON, source revision, parser
 * version, locale, outcome and retry counters. equals and hashCode cover all ten fields. copy
 * rebuilds a record with new JSON and locale, while flag bits decide whether the outcome and
 * next-attempt time carry over.
 */
package unnamed;

public final class MetadataScanState {

    public final String accessKey;
    public final String assetKey;
    public final int attempts;
    public final String itemJson;
    public final int parserVersion;
    public final String sourceRevision;
    public final String metadataId;
    public final String locationLocale;
    public final String outcome;
    public final long nextAttemptAt;

    public MetadataScanState(String assetKey, String itemJson, String sourceRevision, String metadataId, int parserVersion,
                             String accessKey, String locationLocale, String outcome,
                             int attempts, long nextAttemptAt) {
        this.assetKey = assetKey;
        this.itemJson = itemJson;
        this.sourceRevision = sourceRevision;
        this.metadataId = metadataId;
        this.parserVersion = parserVersion;
        this.accessKey = accessKey;
        this.locationLocale = locationLocale;
        this.outcome = outcome;
        this.attempts = attempts;
        this.nextAttemptAt = nextAttemptAt;
    }

    public MetadataScanState(String assetKey, String itemJson, String sourceRevision, String accessKey,
                             String locationLocale, String outcome) {
        // Starts with no metadataId, parser version 1, zero attempts and nextAttemptAt 0.
        this(assetKey, itemJson, sourceRevision, null, 1,
                accessKey, locationLocale, outcome, 0, 0L);
    }

    public static MetadataScanState copy(MetadataScanState state, String itemJson,
                                         String locationLocale, int flags) {
        String assetKey = state.assetKey;
        String sourceRevision = state.sourceRevision;
        String metadataId = state.metadataId;
        int parserVersion = state.parserVersion;
        String accessKey = state.accessKey;
        String outcome = "retry_exhausted";
        // Without bit 128 the outcome becomes "retry_exhausted". With flags = 128, the outcome is
        // kept and nextAttemptAt resets to 0; with 640 (128 | 512), both are kept.
        if ((flags & 128) != 0) {
            outcome = state.outcome;
        }
        int attempts = state.attempts;
        long nextAttemptAt = 0L;
        // Without bit 512 the next-attempt time is cleared to 0.
        if ((flags & 512) != 0) {
            nextAttemptAt = state.nextAttemptAt;
        }
        return new MetadataScanState(assetKey, itemJson, sourceRevision, metadataId,
                parserVersion, accessKey, locationLocale, outcome,
                attempts, nextAttemptAt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetadataScanState)) {
            return false;
        }
        MetadataScanState other = (MetadataScanState) obj;
        // String fields are compared through AppUtils.equalsNullable and int/long fields with ==;
        // the order only affects how soon a mismatch returns.
        if (!AppUtils.equalsNullable(assetKey, other.assetKey)) {
            return false;
        }
        if (!AppUtils.equalsNullable(itemJson, other.itemJson)) {
            return false;
        }
        if (!AppUtils.equalsNullable(sourceRevision, other.sourceRevision)) {
            return false;
        }
        if (!AppUtils.equalsNullable(metadataId, other.metadataId)) {
            return false;
        }
        if (parserVersion != other.parserVersion) {
            return false;
        }
        if (!AppUtils.equalsNullable(accessKey, other.accessKey)) {
            return false;
        }
        if (!AppUtils.equalsNullable(locationLocale, other.locationLocale)) {
            return false;
        }
        if (!AppUtils.equalsNullable(outcome, other.outcome)) {
            return false;
        }
        if (attempts != other.attempts) {
            return false;
        }
        return nextAttemptAt == other.nextAttemptAt;
    }

    @Override
    public int hashCode() {
        // Only metadataId is null-guarded, so every other string field must be non-null before
        // this record is hashed.
        int result = assetKey.hashCode();
        result = result * 31 + itemJson.hashCode();
        result = result * 31 + sourceRevision.hashCode();
        result = result * 31 + (metadataId == null ? 0 : metadataId.hashCode());
        result = result * 31 + parserVersion;
        result = result * 31 + accessKey.hashCode();
        result = result * 31 + locationLocale.hashCode();
        result = result * 31 + outcome.hashCode();
        result = result * 31 + attempts;
        // Folds the 64-bit time into 32 bits by xoring its high and low halves, the same folding
        // Long.hashCode uses.
        return result * 31 + (int) (nextAttemptAt ^ (nextAttemptAt >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints every field, including accessKey and itemJson, in the order they are declared.
        builder.append("MetadataScanState(assetKey=").append(assetKey);
        builder.append(", itemJson=").append(itemJson);
        builder.append(", sourceRevision=").append(sourceRevision);
        builder.append(", metadataId=").append(metadataId);
        builder.append(", parserVersion=").append(parserVersion);
        builder.append(", accessKey=").append(accessKey);
        builder.append(", locationLocale=").append(locationLocale);
        builder.append(", outcome=").append(outcome);
        builder.append(", attempts=").append(attempts);
        builder.append(", nextAttemptAt=").append(nextAttemptAt);
        builder.append(")");
        return builder.toString();
    }
}
