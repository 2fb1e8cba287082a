/*
 * Kotlin function reference object for su6's createSegment, with arity 2 to match Function2.
 * invoke takes a Number id and a previous SemaphoreSegment and returns a new SemaphoreSegment
 * built from them, with 0 as its third argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CreateSegmentReference extends fu2 implements Function2 {
    public static final CreateSegmentReference INSTANCE = new CreateSegmentReference(2, su6.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) obj2;
        int i = su6.a;
        return new SemaphoreSegment(longValue, semaphoreSegment, 0);
    }
}
