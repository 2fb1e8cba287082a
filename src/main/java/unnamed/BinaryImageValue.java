/*
 * Value describing a loaded binary image by base address, size, name and optional uuid. equals,
 * hashCode and toString all cover the four fields, and uuid may be null. imageName is dereferenced
 * directly, so it must be non-null.
 */
package unnamed;

public final class BinaryImageValue extends BinaryImageBase {
    public final long baseAddress;
    public final long size;
    public final String imageName;
    public final String uuid;

    public BinaryImageValue(long baseAddress, long size, String imageName, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.imageName = imageName;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BinaryImageBase)) {
            return false;
        } else {
            BinaryImageValue that = (BinaryImageValue) (BinaryImageBase) other;
            return this.baseAddress == that.baseAddress
                    && this.size == that.size
                    && this.imageName.equals(that.imageName)
                    && (this.uuid == null ? that.uuid == null : this.uuid.equals(that.uuid));
        }
    }

    @Override
    public final int hashCode() {
        long hash = this.baseAddress;
        long sizeHash = this.size;
        int result = 1;
        // Each long is folded to 32 bits by XORing its two halves, then mixed in by multiplying
        // the running result by 1000003 and XORing; e.g. baseAddress 0x100000002 folds to 2 ^ 1 =
        // 3.
        result = result * 1000003 ^ (int) (hash ^ (hash >>> 32));
        result = result * 1000003 ^ (int) (sizeHash ^ (sizeHash >>> 32));
        result = result * 1000003 ^ this.imageName.hashCode();
        String uuid = this.uuid;
        // A null uuid contributes 0, matching equals, which treats two null uuids as equal.
        result = result * 1000003 ^ (uuid == null ? 0 : uuid.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("BinaryImage{baseAddress=").append(this.baseAddress)
                .append(", size=").append(this.size)
                .append(", name=").append(this.imageName)
                .append(", uuid="), this.uuid, "}");
    }
}
