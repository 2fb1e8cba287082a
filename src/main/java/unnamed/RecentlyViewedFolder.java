/*
 * Immutable record of one recently viewed folder row. It holds identity keys, provider and account
 * details, parent and remote container references, a JSON string for the folder, file naming, and
 * the view time. Accessors return fields directly. equals and hashCode cover all sixteen fields,
 * so two instances are interchangeable in sets and maps only when every value matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedFolder {
    /**
     * Part of equality, so two records for the same row that differ only in viewedAt compare
     * unequal.
     */
    public final long rowId;
    public final String scopeKey;
    public final String assetKey;
    public final String provider;
    public final int sourceType;
    public final String accountKey;
    public final String sourceKey;
    public final String parentId;
    public final String parentName;
    public final String remoteContainerId;
    /**
     * Compared as plain text, so the same JSON content with different whitespace or key order
     * makes two records unequal.
     */
    public final String folderJson;
    public final String itemPath;
    public final String filename;
    public final String displayName;
    public final String itemText;
    /**
     * Folded into the hash with the same high/low xor used for rowId.
     */
    public final long viewedAt;

    /**
     * Stores every argument as given, with no null checks. Callers must pass non-null values for
     * the fields that hashCode dereferences.
     */
    public RecentlyViewedFolder(long rowId, String scopeKey, String assetKey, String provider, int sourceType, String accountKey, String sourceKey, String parentId, String parentName, String remoteContainerId, String folderJson, String itemPath, String filename, String displayName, String itemText, long viewedAt) {
        this.rowId = rowId;
        this.scopeKey = scopeKey;
        this.assetKey = assetKey;
        this.provider = provider;
        this.sourceType = sourceType;
        this.accountKey = accountKey;
        this.sourceKey = sourceKey;
        this.parentId = parentId;
        this.parentName = parentName;
        this.remoteContainerId = remoteContainerId;
        this.folderJson = folderJson;
        this.itemPath = itemPath;
        this.filename = filename;
        this.displayName = displayName;
        this.itemText = itemText;
        this.viewedAt = viewedAt;
    }

    public long getRowId() {
        return rowId;
    }

    public String getScopeKey() {
        return scopeKey;
    }

    public String getAssetKey() {
        return assetKey;
    }

    public String getProvider() {
        return provider;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getRemoteContainerId() {
        return remoteContainerId;
    }

    public String getFolderJson() {
        return folderJson;
    }

    public String getItemPath() {
        return itemPath;
    }

    public String getFilename() {
        return filename;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getItemText() {
        return itemText;
    }

    public long getViewedAt() {
        return viewedAt;
    }

    /**
     * Checks fields in declaration order and stops at the first mismatch. Intrinsics.areEqual
     * treats two nulls as equal, so nullable fields match when both are absent.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecentlyViewedFolder)) {
            return false;
        }
        RecentlyViewedFolder folder = (RecentlyViewedFolder)other;
        if (this.rowId != folder.rowId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scopeKey, folder.scopeKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetKey, folder.assetKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.provider, folder.provider)) {
            return false;
        }
        if (this.sourceType != folder.sourceType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountKey, folder.accountKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceKey, folder.sourceKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, folder.parentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentName, folder.parentName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteContainerId, folder.remoteContainerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderJson, folder.folderJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemPath, folder.itemPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filename, folder.filename)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, folder.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemText, folder.itemText)) {
            return false;
        }
        return this.viewedAt == folder.viewedAt;
    }

    public int hashCode() {
        // Folds the 64-bit rowId into 32 bits by xoring its high half onto the low half, as
        // Long.hashCode does. For example, rowId 5 gives 5, and rowId 2^32 gives 1.
        int result = (int)(this.rowId ^ this.rowId >>> 32);
        // scopeKey, assetKey, provider, parentId, folderJson and itemText must be non-null, since
        // their hashCode is called directly here and below.
        result = (result * 31 + this.scopeKey.hashCode()) * 31 + this.assetKey.hashCode();
        result = (result * 31 + this.provider.hashCode()) * 31 + this.sourceType;
        // Nullable fields add 0 when null, which agrees with equals treating two nulls as equal.
        result = result * 31 + (this.accountKey == null ? 0 : this.accountKey.hashCode());
        result = result * 31 + (this.sourceKey == null ? 0 : this.sourceKey.hashCode());
        result = result * 31 + this.parentId.hashCode();
        result = result * 31 + (this.parentName == null ? 0 : this.parentName.hashCode());
        result = result * 31 + (this.remoteContainerId == null ? 0 : this.remoteContainerId.hashCode());
        result = result * 31 + this.folderJson.hashCode();
        result = result * 31 + (this.itemPath == null ? 0 : this.itemPath.hashCode());
        result = result * 31 + (this.filename == null ? 0 : this.filename.hashCode());
        result = result * 31 + (this.displayName == null ? 0 : this.displayName.hashCode());
        result = result * 31 + this.itemText.hashCode();
        // Overflow from the repeated multiply by 31 wraps around in int arithmetic, which only
        // spreads the bits and does not affect correctness.
        return result * 31 + (int)(this.viewedAt ^ this.viewedAt >>> 32);
    }

    /**
     * Includes folderJson and itemText in full, so the output can be long.
     */
    public String toString() {
        return "RecentlyViewedFolder(rowId=" + this.rowId + ", scopeKey=" + this.scopeKey + ", assetKey=" + this.assetKey + ", provider=" + this.provider + ", sourceType=" + this.sourceType + ", accountKey=" + this.accountKey + ", sourceKey=" + this.sourceKey + ", parentId=" + this.parentId + ", parentName=" + this.parentName + ", remoteContainerId=" + this.remoteContainerId + ", folderJson=" + this.folderJson + ", itemPath=" + this.itemPath + ", filename=" + this.filename + ", displayName=" + this.displayName + ", itemText=" + this.itemText + ", viewedAt=" + this.viewedAt + ")";
    }
}
