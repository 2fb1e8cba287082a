/*
 * Tests type descriptors for being inline: isInlineSupported accepts an inline descriptor only if
 * it is one of the four fixed descriptors in INLINE_TYPES, and isInlineUnit only if it equals the
 * unit descriptor.
 */
package unnamed;

import java.util.Set;

public abstract class InlineClassUtils {
    public static final Set INLINE_TYPES = ArraySets.toSet(new TypeDescriptor[]{UIntDescriptors.INSTANCE, ULongDescriptors.INSTANCE, UByteDescriptors.INSTANCE, UShortDescriptors.INSTANCE});

    public static final boolean isInlineUnit(TypeDescriptor typeDescriptor) {
        // getClass() only forces a NullPointerException on a null argument.
        typeDescriptor.getClass();
        return typeDescriptor.isInline() && typeDescriptor.equals(UnitDescriptors.INSTANCE);
    }

    public static final boolean isInlineSupported(TypeDescriptor typeDescriptor) {
        typeDescriptor.getClass();
        return typeDescriptor.isInline() && INLINE_TYPES.contains(typeDescriptor);
    }
}
