/*
 * Holds an owner descriptor source and flag bits together with the array returned by
 * ByteArrayUtils.copy for the given data; the cache field is always null.
 */
package unnamed;

public final class EncodedBytes implements ByteSourceContract {
    public final DescriptorSource owner;
    public final byte[] data;
    public final int flags;
    public final byte[] cache;

    public EncodedBytes(DescriptorSource descriptorSource, int flags, byte[] data) {
        this.owner = descriptorSource;
        this.data = ByteArrayUtils.copy(data);
        this.flags = flags;
        this.cache = null;
    }

}
