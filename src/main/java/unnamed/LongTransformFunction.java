/*
 * One-argument function whose kind byte decides how the wrapped transform is applied: to one
 * 32-bit half of a PackedLong, to a plain long, or to a Holder only when it is a ReadyState.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongTransformFunction extends Lambda implements Function1 {
    public final byte kind;
    public final Function1 transform;

    public LongTransformFunction(Function1 callback, byte id) {
        super(1);
        this.kind = id;
        this.transform = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        int newLow;
        int newHigh;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 behave the same. The shift takes the upper 32 bits, so value
                // 0x0000000500000007 passes 5. The result becomes IntPacking.pack's first
                // argument, with 0 as the second.
                newHigh = ((Number) this.transform.invoke(Integer.valueOf((int) (((PackedLong) obj).value >> 32)))).intValue();
                newLow = 0;
                return new PackedIntPair(IntPacking.pack(newHigh, newLow));
            case 1:
                newHigh = 0;
                // Kinds 1 and 3 mask the lower 32 bits, so the same value passes 7. The result
                // becomes pack's second argument, with 0 as the first.
                newLow = ((Number) this.transform.invoke(Integer.valueOf((int) (((PackedLong) obj).value & 0xffffffffL)))).intValue();
                return new PackedIntPair(IntPacking.pack(newHigh, newLow));
            case 2:
                newHigh = ((Number) this.transform.invoke(Integer.valueOf((int) (((PackedLong) obj).value >> 32)))).intValue();
                newLow = 0;
                return new PackedIntPair(IntPacking.pack(newHigh, newLow));
            case 3:
                newHigh = 0;
                newLow = ((Number) this.transform.invoke(Integer.valueOf((int) (((PackedLong) obj).value & 0xffffffffL)))).intValue();
                return new PackedIntPair(IntPacking.pack(newHigh, newLow));
            case 4:
                return this.transform.invoke(Long.valueOf(((Number) obj).longValue()));
            default:
                // Any other kind expects a Holder. Only a ReadyState with a non-null transform
                // reaches it, and Unit is returned either way.
                Holder holder = (Holder) obj;

                if (!(holder instanceof PendingState) && !(holder instanceof ErrorState) && (holder instanceof ReadyState) && this.transform != null) {
                    this.transform.invoke(holder);
                }
                return Unit.INSTANCE;
        }
    }
}
