/*
 * Captures a full set of styling arguments so that they can be passed again and again to
 * ComposeHelper.render. Each call takes a composer and an int, reads the int but ignores it, and
 * recomputes the two flag words from the stored fields before rendering. Those fields are never
 * changed, so repeated calls render with identical inputs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ThemedContentLambda extends Lambda implements Function2 {
    public final hu4 shape;
    public final FontSpec typography;
    public final long startOffset;
    public final long endOffset;
    public final long duration;
    public final ColorSpec colorScheme;
    public final TypeSpec fontSet;
    public final float elevation;
    public final BorderSpec border;
    public final ArrangementProvider ripple;
    public final int level;
    public final boolean enabled;
    public final ColorSpec leading;
    public final ColorSpec trailing;
    public final int flags;
    /**
     * The constructor narrows the int mask to a short, so bits above the low 16 are dropped; for
     * example, 0x10001 is stored as 1.
     */
    public final short mask;

    public ThemedContentLambda(hu4 shape, FontSpec typography, long startOffset, long endOffset, long duration, ColorSpec colorScheme, TypeSpec fontSet, float elevation, BorderSpec border, ArrangementProvider ripple, int level, boolean enabled, ColorSpec leading, ColorSpec trailing, int flags, int mask) {
        super(2);
        this.shape = shape;
        this.typography = typography;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.duration = duration;
        this.colorScheme = colorScheme;
        this.fontSet = fontSet;
        this.elevation = elevation;
        this.border = border;
        this.ripple = ripple;
        this.level = level;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.flags = flags;
        this.mask = (short)mask;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer2 composer = (Composer2)object;
        ((Number)object2).intValue();
        // Bit 0 is forced on in flags before updateFlags, while mask is passed to updateFlags
        // unchanged.
        int updatedFlags = DensityUtils.updateFlags(this.flags | 1);
        int updatedMask = DensityUtils.updateFlags(this.mask);
        ComposeHelper.render(this.shape, this.typography, this.startOffset, this.endOffset, this.duration, this.colorScheme, this.fontSet, this.elevation, this.border, this.ripple, this.level, this.enabled, this.leading, this.trailing, composer, updatedFlags, updatedMask);
        // Function2 needs a result, so Unit is returned.
        return Unit.INSTANCE;
    }
}
