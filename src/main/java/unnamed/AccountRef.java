package unnamed;

/**
 * One photo-index scope (an album or folder of one source and account) as SharedUtils.buildScopeKey
 * makes it: scopeKey is the joined key; the other parts are stored beside each indexed row.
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

    /** The key of one item in this scope, in SharedUtils.buildAssetKey's part order. */
    public String assetKey(String id, String mediaType) {
        return SharedUtils.joinKeyParts("folder".equals(mediaType) ? "folder-v1" : "asset-v1", provider, String.valueOf(sourceType), accountKey, sourceKey, remoteContainerId, id);
    }
}
