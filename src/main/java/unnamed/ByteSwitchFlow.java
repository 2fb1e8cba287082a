/*
 * Wraps a Flow and, on collect, feeds it into a FlowBridge around the downstream collector. The
 * bridge gets byte 1 when mode is 0 and byte 3 for any other mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ByteSwitchFlow implements FlowProducer {
    public final byte mode;
    public final Flow source;

    public ByteSwitchFlow(Flow flow, byte b) {
        this.mode = b;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        byte b = this.mode;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Flow flow = this.source;
        switch (b) {
            case 0:
                Object collect = flow.collect(new FlowBridge(flowCollector, (byte) 1), continuation);
                // The suspension marker must be returned unchanged so the coroutine can resume
                // later; any other result means collection finished and is reported as Unit.
                return collect == coroutineSingletons ? collect : Unit.INSTANCE;
            default:
                Object collect2 = flow.collect(new FlowBridge(flowCollector, (byte) 3), continuation);
                return collect2 == coroutineSingletons ? collect2 : Unit.INSTANCE;
        }
    }
}
