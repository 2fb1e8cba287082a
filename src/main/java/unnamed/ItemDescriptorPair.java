/*
 * Holds a FormatColorInfo on the left and a DescriptorInfo on the right, both set once in the
 * constructor.
 */
package unnamed;

public final class ItemDescriptorPair {
    public final FormatColorInfo left;
    public final DescriptorInfo right;

    public ItemDescriptorPair(FormatColorInfo formatColorInfo, DescriptorInfo descriptorInfo) {
        this.left = formatColorInfo;
        this.right = descriptorInfo;
    }
}
