/*
 * Flow producer that collects its upstream through a wrapping collector chosen by mode and
 * forwards to the downstream collector. Mode 0 uses a FlaggedCollector with a fresh FlagHolder;
 * other modes use a TransformingCollector. Both wrappers are given the mapper.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchingFlow implements FlowProducer {

    public final FlowProducer upstream;
    public final FlowLambda mapper;
    public final byte mode;

    public SwitchingFlow(FlowProducer upstream, FlowLambda mapper, byte mode) {
        this.mapper = mapper;
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowProducer upstream = this.upstream;
        FlowLambda mapper = this.mapper;
        switch (this.mode) {
            case 0: {
                // A new FlagHolder for each collect call keeps each collection's flag separate, so
                // repeated collections share no state.
                FlagHolder flagHolder = new FlagHolder();
                Object collect = upstream.collect(new FlaggedCollector(flagHolder, collector, mapper), continuation);
                // Suspension is passed straight back to the caller; any other completion reports
                // Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default:
                Object collect2 = upstream.collect(new TransformingCollector(collector, mapper), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
