package unnamed;

import java.util.Objects;

/**
 * The scope a listing is indexed under (SharedUtils.buildScopeKey): its key and the source parts
 * every photo_index row of the scope carries (provider package, local type, user, source name,
 * scope id, title, remote source).
 */
public final class AccountRef {
    public final int sourceType;
    public final String scopeKey;
    public final String provider;
    public final String accountKey;
    public final String sourceKey;
    public final String parentId;
    public final String parentName;
    public final String remoteContainerId;

    public AccountRef(int sourceType, String scopeKey, String provider, String accountKey, String sourceKey, String parentId, String parentName, String remoteContainerId) {
        this.sourceType = sourceType;
        this.scopeKey = scopeKey;
        this.provider = provider;
        this.accountKey = accountKey;
        this.sourceKey = sourceKey;
        this.parentId = parentId;
        this.parentName = parentName;
        this.remoteContainerId = remoteContainerId;
    }

    /**
     * The asset key of an item of this scope, in the parts order of SharedUtils.buildAssetKey:
     * "folder-v1" for folders, "asset-v1" for other media.
     */
    public String assetKey(String id, String mediaType) {
        return SharedUtils.joinKeyParts("folder".equals(mediaType) ? "folder-v1" : "asset-v1", provider, String.valueOf(sourceType), accountKey, sourceKey, remoteContainerId, id == null ? "" : id);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountRef)) {
            return false;
        }
        AccountRef o = (AccountRef) other;
        return sourceType == o.sourceType && Objects.equals(scopeKey, o.scopeKey) && Objects.equals(provider, o.provider)
                && Objects.equals(accountKey, o.accountKey) && Objects.equals(sourceKey, o.sourceKey) && Objects.equals(parentId, o.parentId)
                && Objects.equals(parentName, o.parentName) && Objects.equals(remoteContainerId, o.remoteContainerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceType, scopeKey, provider, accountKey, sourceKey, parentId, parentName, remoteContainerId);
    }
}
