package unnamed;

import java.util.Map;

/**
 * A predicate chosen by mode: mode 0 accepts map entries with a non-null key, mode 1 accepts
 * non-null strings, and any other mode accepts metadata entries whose namespace and name both
 * match exactly.
 */
public final class MetadataFilter implements PredicateFn {
    public final byte mode;

    public MetadataFilter(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                return ((String) obj) != null;
            default:
                MetadataEntry metadataEntry = (MetadataEntry) obj;
                return metadataEntry.namespace.equals("com.apple.iTunes") && metadataEntry.name.equals("iTunSMPB");
        }
    }
}
