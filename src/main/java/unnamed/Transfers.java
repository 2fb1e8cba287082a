/*
 * Immutable value with three transfer flags. Equality, hashing and toString cover all three flags.
 */
package unnamed;

public final class Transfers {
    public final boolean instant;
    public final boolean offline;
    public final boolean upload;

    /**
     * Arguments arrive as offline, upload, instant, which differs from the field declaration
     * order; equals, hashCode and toString follow the argument order.
     */
    public Transfers(boolean offline, boolean upload, boolean instant) {
        this.offline = offline;
        this.upload = upload;
        this.instant = instant;
    }

    public final boolean isDeferred() {
        // True when offline or upload is set, whatever instant is. For example, (false, true,
        // false) gives true and (false, false, true) gives false.
        return this.offline || this.upload;
    }

    public final boolean isInstant() {
        return this.instant;
    }

    public final boolean isOffline() {
        return this.offline;
    }

    public final boolean isUpload() {
        return this.upload;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Transfers)) {
            return false;
        } else {
            Transfers other = (Transfers) object;
            if (this.offline != other.offline) {
                return false;
            } else if (this.upload != other.upload) {
                return false;
            } else {
                return this.instant == other.instant;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses Boolean.hashCode's values, 1231 for true and 1237 for false, combined with factor
        // 31. With all flags false: (1237*31+1237)*31+1237 = 1228341.
        int result = this.offline ? 1231 : 1237;
        result= result*31 + (this.upload? 1231: 1237);
        return result*31 + (this.instant? 1231: 1237);

    }

    @Override
    public final String toString() {
        StringBuilder res = new StringBuilder("Transfers(offline=").append(offline).append(", upload=").append(upload).append(", instant=");
        res.append(instant).append(")");
        return res.toString();
    }
}
