package unnamed;

/**
 * The state of the device's media store as MediaStoreHelper sees it: the change generation (bumped
 * on every media change) and the media permissions. A cached listing stays valid while the state
 * it was built under equals the current one.
 */
public final class PageMeta {
    public final long generation;
    public final MediaPermissions permissions;

    public PageMeta(long generation, MediaPermissions permissions) {
        this.generation = generation;
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageMeta)) {
            return false;
        }
        PageMeta that = (PageMeta) other;
        return generation == that.generation && AppUtils.equalsNullable(permissions, that.permissions);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(generation) * 31 + (permissions == null ? 0 : permissions.hashCode());
    }

    @Override
    public String toString() {
        return "PageMeta(generation=" + generation + ", permissions=" + permissions + ")";
    }
}
