/*
 * One coroutine body class serving three jobs chosen by kind: 0 and 1 jump a list or grid scroll
 * state to a target index, and 2 pumps bytes from a source into a buffer. create copies the stored
 * state, target and kind into a fresh instance. invoke runs invokeSuspend on such a copy, so every
 * call starts from the constructor values. next holds the target index for kinds 0 and 1 and the
 * wanted buffer size for kind 2.
 */
package unnamed;

import java.io.EOFException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendLambdaImpl extends Callback6 implements Function2 {
    public final byte kind;
    public final Object prev;
    public final int next;

    public SuspendLambdaImpl(Object state, int payload, Continuation cont, byte kind) {
        super(2, cont);
        this.kind = kind;
        this.prev = state;
        this.next = payload;
    }

    @Override
    public final Continuation create(Object obj, Continuation cont) {
        byte kind = this.kind;
        int next = this.next;
        Object state = this.prev;
        switch (kind) {
            case 0:
                return new SuspendLambdaImpl((ListScrollState) state, next, cont, (byte) 0);
            case 1:
                return new SuspendLambdaImpl((GridScrollState) state, next, cont, (byte) 1);
            default:
                return new SuspendLambdaImpl((StreamPump) state, next, cont, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Each call builds a new instance and resumes it with Unit, so no state carries
                // over from an earlier run.
                return ((SuspendLambdaImpl) create((ScrollReceiver) obj, (Continuation) obj2)).invokeSuspend(unit);
            case 1:
                return ((SuspendLambdaImpl) create((ScrollReceiver) obj, (Continuation) obj2)).invokeSuspend(unit);
            default:
                return ((SuspendLambdaImpl) create((LaunchScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int next = this.next;
        Object prev = this.prev;
        switch (kind) {
            case 0:
                // The resumed value is handed to throwOnFailure before any state changes.
                ResultHelper.throwOnFailure(obj);
                ListScrollState listState = (ListScrollState) prev;
                DualSeriesRecorder dualSeriesRecorder = listState.recorder;
                // The animator is reset only if the recorder is not already at (next, 0). Example:
                // at (5, 0) with next 5, there is no reset, but the update and remeasure still
                // run.
                if (dualSeriesRecorder.firstSeries.getIntValue() != next || dualSeriesRecorder.secondSeries.getIntValue() != 0) {
                    listState.animator.reset();
                }
                dualSeriesRecorder.update(next, 0);
                // Clearing lastValue after update means the new position is not tied to an older
                // saved value.
                dualSeriesRecorder.lastValue = null;
                LayoutNode layoutNode = listState.layoutNode;
                if (layoutNode != null) {
                    // A state with no attached layout node skips the remeasure.
                    layoutNode.requestRemeasure();
                }
                return unit;
            case 1:
                ResultHelper.throwOnFailure(obj);
                GridScrollState gridState = (GridScrollState) prev;
                DualSeriesRecorder dualSeriesRecorder2 = gridState.recorder;
                // Same steps as kind 0, applied to the grid state.
                if (dualSeriesRecorder2.firstSeries.getIntValue() != next || dualSeriesRecorder2.secondSeries.getIntValue() != 0) {
                    gridState.animator.reset();
                }
                dualSeriesRecorder2.update(next, 0);
                dualSeriesRecorder2.lastValue = null;
                LayoutNode layoutNode2 = gridState.layoutNode;
                if (layoutNode2 != null) {
                    layoutNode2.requestRemeasure();
                }
                return unit;
            default:
                StreamPump pump = (StreamPump) prev;
                ByteSource receiveChannel = pump.source;
                ReadBuffer writeChannel = pump.buffer;
                ResultHelper.throwOnFailure(obj);
                long j = 0L;
                // Reads with a Long.MAX_VALUE limit until the buffer holds at least next bytes or
                // a read returns a negative count. If the buffer already holds enough, no read
                // happens and j stays 0. Example: next 8192, reads of 4096 and 4096 stop at 8192
                // without closing.
                while (writeChannel.size < next && j >= 0) {
                    try {
                        j = receiveChannel.read(writeChannel, Long.MAX_VALUE);
                        if (false) {
                            throw ((EOFException) null);
                        }
                    } catch (EOFException endOfStream) {
                        // End of stream is handled the same as a read returning -1.
                        j = -1;
                    }
                }
                // Only a -1 count closes the source, signals completion and stores a
                // FailureWrapper with no cause as the result.
                if (j == -1) {
                    receiveChannel.close();
                    pump.completion.signalDone();
                    pump.result = new FailureWrapper(null);
                }
                return unit;
        }
    }
}
