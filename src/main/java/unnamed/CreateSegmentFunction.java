/*
 * Kotlin function object that makes the next channel segment: invoke takes a numeric id and the
 * previous segment, and returns a new up0 linked after it that shares the previous segment's h
 * value.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function2;

public final class CreateSegmentFunction extends fu2 implements Function2 {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2, tg0.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long longValue = ((Number) id).longValue();
        up0 segment = (up0) previous;
        // requireNonNull throws a NullPointerException when the previous segment's h is null, so
        // no segment is built in that case.
        return new up0(longValue, segment, Objects.requireNonNull(segment.h), 0);
    }
}
