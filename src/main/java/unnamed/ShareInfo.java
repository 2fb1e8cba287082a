/*
 * Immutable value record of a share's name, numeric type and optional comment, with value-based
 * equality, hashing and a readable string form.
 */
package unnamed;

public final class ShareInfo {

    public final String name;
    public final int type;
    public final String comment;

    public ShareInfo(String name, int type, String comment) {
        this.name = name;
        this.type = type;
        this.comment = comment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareInfo)) {
            return false;
        }
        final ShareInfo that = (ShareInfo) other;
        // Name must be non-null here and in hashCode, where a null name throws
        // NullPointerException; comment may be null on either side.
        return this.name.equals(that.name) && this.type == that.type && AppUtils.equalsNullable(this.comment, that.comment);
    }

    @Override
    public final int hashCode() {
        int result = this.name.hashCode();
        result = 31 * result + this.type;
        // A null comment adds 0, so a share without a comment hashes to (31 * nameHash + type) *
        // 31.
        result = 31 * result + (this.comment == null ? 0 : this.comment.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder()
                .append("SmbDiscoveredShare(")
                .append("name=").append(this.name)
                .append(", type=").append(this.type)
                .append(", comment=").append(this.comment)
                .append(")")
                .toString();
    }
}
