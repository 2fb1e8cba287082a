package unnamed;

/**
 * Reads the slideshow identities a scope stored in the database (8 bytes each, big-endian, as
 * the order signature hashes them).
 */
public final class IdentityResolver {
    private IdentityResolver() {
    }

    /**
     * The first count identities, or null when they can't be used: none stored, stored for another
     * snapshot (source) or other settings, no order signature, fewer than count stored, or one of
     * them unresolved (0).
     */
    public static long[] resolve(byte[] stored, int count, String storedSource, String currentSignature, String storedSettings, String currentSettings, String orderSignature) {
        if (stored == null || count < 0 || orderSignature == null
                || !AppUtils.equalsNullable(storedSource, currentSignature)
                || !AppUtils.equalsNullable(storedSettings, currentSettings)
                || stored.length % 8 != 0 || stored.length / 8 < count) {
            return null;
        }
        long[] identities = new long[count];
        for (int i = 0; i < count; i++) {
            long identity = 0;
            for (int b = 0; b < 8; b++) {
                identity = (identity << 8) | (stored[i * 8 + b] & 0xff);
            }
            if (identity == 0) {
                return null;
            }
            identities[i] = identity;
        }
        return identities;
    }
}
