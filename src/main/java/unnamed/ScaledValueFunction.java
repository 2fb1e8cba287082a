/*
 * Maps a number through the owner's range. Mode 0 clamps the input to [min, max] and then applies
 * forward. Any other mode applies inverse and clamps the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScaledValueFunction
extends Lambda
implements Function1 {
    public final byte mode;
    public final AbstractConstraintWidget owner;

    public ScaledValueFunction(AbstractConstraintWidget owner, byte by) {
        super(1);
        this.mode = by;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                double d = ((Number)object).doubleValue();
                // The clamp applies after conversion, so any output of this mode lies within [min,
                // max].
                return RangeUtils.coerceIn(this.owner.inverse.convert(d), this.owner.min, this.owner.max);
            }
            case 0: {
                double d = ((Number)object).doubleValue();
                // The clamp applies before conversion, so forward only ever sees inputs within
                // [min, max].
                return this.owner.forward.convert(RangeUtils.coerceIn(d, this.owner.min, this.owner.max));
            }
        }
    }
}
