/*
 * Builds a lookup key from three parts: a copy of the format settings with id and label cleared, a
 * key string and a tag string. Equality and hashing use all three parts, so two keys whose
 * settings differ only in id or label are equal.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey2 {
    public final FormatColorInfo settings;
    public final String key;
    public final String tag;

    public CacheKey2(FormatColorInfo formatColorInfo, String key, String tag) {
        ConfigBuilder builder = formatColorInfo.toBuilder();
        // Clearing id and label on the builder before building makes those two fields irrelevant
        // to equals and hashCode.
        builder.id = null;
        builder.label = null;
        this.settings = new FormatColorInfo(builder);
        this.key = key;
        this.tag = tag;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
        } else if (!(obj instanceof CacheKey2)) {
            z = false;
        } else {
            CacheKey2 cacheKey2 = (CacheKey2) obj;
            if (this.settings.equals(cacheKey2.settings) && Objects.equals(this.key, cacheKey2.key) && Objects.equals(this.tag, cacheKey2.tag)) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        return Objects.hash(this.settings, this.key, this.tag);
    }
}
