/*
 * Immutable value holding shared storage settings: whether shared storage is used, the enabled
 * backings, a secret, two directory paths, include and exclude package lists, three feature flags
 * and client flags. It has no behavior beyond field-by-field equals, hashCode and toString.
 */
package unnamed;

import java.util.Objects;

import java.util.List;

public final class SharedStorageInfo {
    public final boolean shouldUseSharedStorage;
    public final List enabledBackings;
    public final StorageSecret secret;
    public final String dirPath;
    public final String gmsCoreDirPath;
    public final List includeStaticConfigPackages;
    public final List excludeStaticConfigPackages;
    public final boolean hasStorageInfoFromGms;
    public final boolean allowEmptySnapshotToken;
    public final boolean enableCommitV2Api;
    public final ClientFlags clientFlags;

    /**
     * The three ReadOnlyList arguments are kept as plain List fields, stored by reference with no
     * copy or null check.
     */
    public SharedStorageInfo(boolean shouldUseSharedStorage, ReadOnlyList enabledBackings, StorageSecret secret, String dirPath, String gmsCoreDirPath, ReadOnlyList includeStaticConfigPackages, ReadOnlyList excludeStaticConfigPackages, boolean hasStorageInfoFromGms, boolean allowEmptySnapshotToken, boolean enableCommitV2Api, ClientFlags clientFlags) {
        this.shouldUseSharedStorage = shouldUseSharedStorage;
        this.enabledBackings = enabledBackings;
        this.secret = secret;
        this.dirPath = dirPath;
        this.gmsCoreDirPath = gmsCoreDirPath;
        this.includeStaticConfigPackages = includeStaticConfigPackages;
        this.excludeStaticConfigPackages = excludeStaticConfigPackages;
        this.hasStorageInfoFromGms = hasStorageInfoFromGms;
        this.allowEmptySnapshotToken = allowEmptySnapshotToken;
        this.enableCommitV2Api = enableCommitV2Api;
        this.clientFlags = clientFlags;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SharedStorageInfo)) {
            return false;
        }
        SharedStorageInfo x = (SharedStorageInfo) other;
        // The three lists are compared with their own equals, so they must be non-null in this
        // object; the secret, both paths and clientFlags go through AppUtils.equalsNullable
        // instead. An instanceof test is enough because the class is final, so no subclass can
        // break symmetry.
        return this.shouldUseSharedStorage == x.shouldUseSharedStorage && this.enabledBackings.equals(x.enabledBackings) && AppUtils.equalsNullable(this.secret, x.secret) && AppUtils.equalsNullable(this.dirPath, x.dirPath) && AppUtils.equalsNullable(this.gmsCoreDirPath, x.gmsCoreDirPath) && this.includeStaticConfigPackages.equals(x.includeStaticConfigPackages) && this.excludeStaticConfigPackages.equals(x.excludeStaticConfigPackages) && this.hasStorageInfoFromGms == x.hasStorageInfoFromGms && this.allowEmptySnapshotToken == x.allowEmptySnapshotToken && this.enableCommitV2Api == x.enableCommitV2Api && AppUtils.equalsNullable(this.clientFlags, x.clientFlags);
    }

    public final int hashCode() {
        // Objects.hash covers every field except clientFlags and accepts nulls; because equals
        // checks all these fields and more, equal objects still get equal hashes, and objects that
        // differ only in clientFlags simply share a hash.
        return Objects.hash(Boolean.valueOf(this.shouldUseSharedStorage), this.enabledBackings, this.secret, this.dirPath, this.gmsCoreDirPath, this.includeStaticConfigPackages, this.excludeStaticConfigPackages, Boolean.valueOf(this.hasStorageInfoFromGms), Boolean.valueOf(this.allowEmptySnapshotToken), Boolean.valueOf(this.enableCommitV2Api));
    }

    public final String toString() {
        Boolean boolValueOf = Boolean.valueOf(this.shouldUseSharedStorage);
        Object obj = this.enabledBackings;
        StorageSecret storageSecret = this.secret;
        String str = this.dirPath;
        String str2 = this.gmsCoreDirPath;
        Object obj2 = this.includeStaticConfigPackages;
        Object obj3 = this.excludeStaticConfigPackages;
        Boolean boolValueOf2 = Boolean.valueOf(this.hasStorageInfoFromGms);
        Boolean boolValueOf3 = Boolean.valueOf(this.allowEmptySnapshotToken);
        Boolean boolValueOf4 = Boolean.valueOf(this.enableCommitV2Api);
        Object obj4 = this.clientFlags;
        // Fields appear in constructor order as name=value pairs, for example
        // SharedStorageInfo(shouldUseSharedStorage=true, enabledBackings=[...], ...,
        // clientFlags=null); a null field prints as null because StringBuilder.append writes the
        // text "null" for it.
        StringBuilder sb = new StringBuilder();
        sb.append("SharedStorageInfo(shouldUseSharedStorage=");
        sb.append(boolValueOf);
        sb.append(", enabledBackings=");
        sb.append(obj);
        sb.append(", secret=");
        sb.append(storageSecret);
        sb.append(", dirPath=");
        sb.append(str);
        sb.append(", gmsCoreDirPath=");
        sb.append(str2);
        sb.append(", includeStaticConfigPackages=");
        sb.append(obj2);
        sb.append(", excludeStaticConfigPackages=");
        sb.append(obj3);
        sb.append(", hasStorageInfoFromGms=");
        sb.append(boolValueOf2);
        sb.append(", allowEmptySnapshotToken=");
        sb.append(boolValueOf3);
        sb.append(", enableCommitV2Api=");
        sb.append(boolValueOf4);
        sb.append(", clientFlags=");
        sb.append(obj4);
        sb.append(")");
        return sb.toString();
    }
}
