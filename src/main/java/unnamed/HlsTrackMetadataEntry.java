/*
 * Holds an HLS group id, a name and an immutable copy of a variant list as a metadata entry. The
 * entry offers no wrapped format, no wrapped bytes and nothing for media metadata. Equality,
 * hashing and text form come from the three fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class HlsTrackMetadataEntry implements MetadataEntry {
    public final String groupId;
    public final String name;
    public final List stableVariantInfos;

    public HlsTrackMetadataEntry(String groupId, String name, List list) {
        this.groupId = groupId;
        this.name = name;
        // Copies the list before wrapping it, so later changes to the caller's list do not appear
        // here; a null list fails with a NullPointerException.
        this.stableVariantInfos = Collections.unmodifiableList(new ArrayList(list));
    }

    @Override
    public final FormatColorInfo getWrappedMetadataFormat() {
        // Null means the entry carries no wrapped format.
        return null;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder builder) {
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class; TextUtils.equals below treats two null strings as equal.
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        return TextUtils.equals(this.groupId, hlsTrackMetadataEntry.groupId) && TextUtils.equals(this.name, hlsTrackMetadataEntry.name) && this.stableVariantInfos.equals(hlsTrackMetadataEntry.stableVariantInfos);
    }

    @Override
    public final int hashCode() {
        int groupIdHash;
        String groupId = this.groupId;
        int nameHash = 0;
        if (groupId != null) {
            groupIdHash = groupId.hashCode();
        } else {
            groupIdHash = 0;
        }
        int result = groupIdHash * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        // Computes ((groupIdHash * 31) + nameHash) * 31 plus the list hash, counting null strings
        // as 0; with both strings null, the result is just the list hash.
        return this.stableVariantInfos.hashCode() + ((result + nameHash) * 31);
    }

    @Override
    public final String toString() {
        String suffix;
        String prefix = "HlsTrackMetadataEntry";
        String groupId = this.groupId;
        String empty = "";
        // Without a group id, only the bare prefix is returned; with one, the result is "
        // [groupId, name]" appended to the prefix, and a null name prints as null.
        if (groupId != null) {
            StringBuilder sb = new StringBuilder(" [");
            sb.append(groupId);
            sb.append(", ");
            String name = this.name;
            sb.append(name);
            sb.append("]");
            suffix = sb.toString();
        } else {
            suffix = empty;
        }
        return prefix.concat(suffix);
    }
}
