/*
 * Static helpers for flows and fonts: createSharedFlow checks and sizes a shared flow's buffer,
 * createChannelFlow wraps a flow only when its capacity or overflow strategy differ from the given
 * defaults, putInCircularArray writes into a power-of-two ring buffer, and resolveTypeface applies
 * font variation settings where the platform supports them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

public abstract class FlowUtils {

    public static final MarkerSymbol noValue = new MarkerSymbol("NO_VALUE");

    /**
     * The buffer argument is read as bit flags: bit 1 sets bufferCapacity0 to 0 instead of 1, and
     * bit 2 zeroes the replay count. With replay 3 and buffer 0 the result is capacities 1 and 4;
     * with buffer 3 both are 0, which passes only with SUSPEND.
     */
    public static FlowHost createSharedFlow(int replay, int buffer, OverflowStrategy onBufferOverflow) {
        int bufferCapacity0;

        if ((buffer & 1) != 0) {
            bufferCapacity0 = 0;
        } else {
            bufferCapacity0 = 1;
        }

        int replay1;
        if ((buffer & 2) != 0) {
            replay1 = 0;
        } else {
            replay1 = replay;
        }
        // Negative counts are reported through the helper; the return null after it is only
        // reached if the helper returns.
        if (replay1 < 0) {
            Preconditions.throwIllegalArgument(MessageBuilder.format(replay1, "extraBufferCapacity cannot be negative, but was "));
            return null;
        } else if (bufferCapacity0 <= 0 && replay1 <= 0 && onBufferOverflow != OverflowStrategy.SUSPEND) {
            MultiplexListener.throwIllegalArgumentPair(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
            return null;
        }
        int bufferCapacity = replay1 + bufferCapacity0;
        int bufferCapacity1;
        // An overflowing sum means an unbounded buffer
        if (bufferCapacity < 0) {
            bufferCapacity1 = Integer.MAX_VALUE;
        }
        else {
            bufferCapacity1 = bufferCapacity;
        }
        return new FlowHost(bufferCapacity0, bufferCapacity1, onBufferOverflow);
    }

    public static final FlowProducer createChannelFlow(LongAdapterFactory longAdapterFactory, FlowContext flowContext, int i, OverflowStrategy overflowStrategy) {
        // The flow is returned unchanged only when the capacity is 0 or -3 and the strategy is
        // SUSPEND; any other combination gets a FusedFlow carrying the requested capacity and
        // strategy.
        if (i != 0 && i != -3 || overflowStrategy != OverflowStrategy.SUSPEND) {
            return new FusedFlow(longAdapterFactory, flowContext, i, overflowStrategy);
        }
        return longAdapterFactory;
    }

    public static final void putInCircularArray(Object[] objArr, long j5, Object obj) {
        // The mask keeps the low bits of the index, so the array length must be a power of two;
        // with length 8, index 10 maps to 10 & 7 = 2.
        objArr[((int) j5) & (objArr.length - 1)] = obj;
    }

    public static final Typeface resolveTypeface(Typeface typeface, VariationSettings variationSettings, Context context) {
        Typeface typeface1;
        // Font variation settings are applied only on API 26 and later; older versions get the
        // typeface back unchanged.
        if (Build.VERSION.SDK_INT < 26) {
            return typeface;
        }
        typeface1 = FontVariationHelper.applyVariations(typeface, variationSettings, context);
        return typeface1;
    }
}
