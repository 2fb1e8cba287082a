package unnamed;

/**
 * Supplies a layout policy for a spacing and alignment pair inside a composer group: the default
 * pair gets a shared constant, and any other pair is cached in the composer's slot and rebuilt
 * only when an input changed or the slot is empty.
 */
public abstract class RememberHelper {
    public static final LinearLayoutPolicy defaultValue = new LinearLayoutPolicy(MathUtils.DEFAULT_SPACING, PlatformHelper.VERTICAL_TOP);

    public static final LinearLayoutPolicy rememberKeyPair(SpacingRule spacing, AlignRule alignment, Composer2 composer, int changedFlags) {
        h01 current = (h01) composer;
        if (!AppUtils.equalsNullable(spacing, MathUtils.DEFAULT_SPACING) || !AppUtils.equalsNullable(alignment, PlatformHelper.VERTICAL_TOP)) {
            current.Y(346016319);
            // Bits under mask 14 describe spacing: with changedFlags 0, 0^6 is 6, above 4, so the
            // composer is asked; with 4 the composer is skipped and (4&6)==4 marks a change; with
            // 2 neither holds, so it counts as unchanged.
            int spacingChanged = (((changedFlags & 14) ^ 6) > 4 && current.f(spacing)) || (changedFlags & 6) == 4 ? 1 : 0;
            int alignmentChanged = (((changedFlags & 112) ^ 48) > 32 && current.f(alignment)) || (changedFlags & 48) == 32 ? 1 : 0;
            boolean changed = (spacingChanged | alignmentChanged) != 0;
            Object value = current.M();
            if (changed || value == EmptySlots.EMPTY) {
                value = new LinearLayoutPolicy(spacing, alignment);
                current.i0(value);
            }
            LinearLayoutPolicy policy = (LinearLayoutPolicy) value;
            current.q(false);
            return policy;
        }
        current.Y(345962472);
        current.q(false);
        return defaultValue;
    }
}
