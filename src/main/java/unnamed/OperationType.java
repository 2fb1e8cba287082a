/*
 * Two-argument function with three shared instances picked by kind. COMPONENTS lists three values
 * from a TripleHolder as Floats, while TRANSFORM and APPLY call the matching method of a Curve
 * with a ScaleCurve.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OperationType extends Lambda implements Function2 {
    public static final OperationType COMPONENTS = new OperationType(2, (byte) 0);
    public static final OperationType TRANSFORM = new OperationType(2, (byte) 1);
    public static final OperationType APPLY = new OperationType(2, (byte) 2);

    public final byte kind;

    public OperationType(int i, byte kind) {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                Node2 node2 = (Node2) o;
                TripleHolder triple = (TripleHolder) o2;
                // The values are listed in the order first, third, then second.
                return ListUtils.listOf(new Float[]{Float.valueOf(triple.first.getValue()), Float.valueOf(triple.third.getValue()), Float.valueOf(triple.second.getValue())});
            }
            case 1:
                return ((Curve) o).transform((ScaleCurve) o2);
            // Kind 2 and any other kind reach this branch.
            default:
                return ((Curve) o).apply((ScaleCurve) o2);
        }
    }
}
