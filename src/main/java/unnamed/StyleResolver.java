/*
 * Maps an integer, through EnumIndex.ordinal, to a shape. The shape is either taken from the
 * StyleSet the composer holds under RESOLVER_KEY or is a fixed singleton. Some cases return a
 * style's shape unchanged, others a CornerShape.copy with zero-size corners.
 */
package unnamed;

public abstract class StyleResolver {

    public static final ResourceKey RESOLVER_KEY = new ResourceKey(DefaultValueFactory.STYLES, (byte) 1);

    public static final Modifier2 resolveValue(
            Composer2 composer,
            final int value
    ) {
        // The composer must be a ComposerImpl2 and the local a StyleSet, otherwise a
        // ClassCastException follows.
        final var styles = (StyleSet)
                ((ComposerImpl2) composer).readLocal(RESOLVER_KEY);
        switch (EnumIndex.ordinal(value)) {
            case 0:
                return styles.extraLarge;
            case 1:
                return squaredCopy(styles.extraLarge);
            case 2:
                return styles.extraSmall;
            case 3:
                return squaredCopy(styles.extraSmall);
            case 4:
                return FullCornerShape.INSTANCE;
            case 5:
                return styles.large;
            case 6:
                return CornerShape.copy(styles.large, new CornerDp(0.0f), null, new CornerDp(0.0f), 6);
            case 7:
                return squaredCopy(styles.large);
            case 8:
                return styles.medium;
            case 9:
                return SquareShape.INSTANCE;
            case 10:
                return styles.small;
            default:
                // Ordinals above 10 call noBranchMatched and, if it returns, yield null.
                WhenErrors.noBranchMatched();
                return null;
        }
    }

    /**
     * Copies the shape with two new 0dp CornerDp values and 3 as the last argument; cases 1, 3 and
     * 7 use it.
     */
    public static final CornerShape squaredCopy(CornerShape shape) {
        final var corner = new CornerDp(0.0f);
        return CornerShape.copy(shape, null, new CornerDp(0.0f), corner, 3);
    }
}
