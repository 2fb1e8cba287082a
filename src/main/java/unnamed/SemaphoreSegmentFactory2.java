/*
 * Function reference to createSegment that serves as a two-argument factory. invoke unboxes the
 * first argument as a long id and casts the second to SemaphoreSegment. It then builds a new
 * SemaphoreSegment from them, with 0 as the last constructor argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentFactory2 extends FunctionReferenceImpl implements Function2 {
    public static final SemaphoreSegmentFactory2 factory = new SemaphoreSegmentFactory2(2, SemaphoreSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long jLongValue = ((Number) obj).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) obj2;
        // Reading the field makes sure its class is initialized.
        int i = SemaphoreSegmentKt.initMarker;
        return new SemaphoreSegment(jLongValue, semaphoreSegment, 0);
    }

    public SemaphoreSegmentFactory2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
