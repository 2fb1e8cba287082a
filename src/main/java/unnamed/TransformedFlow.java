/*
 * Builds a flow from an upstream producer: collection wraps the downstream collector in a
 * MappingCollector that applies the transform function and mapper to upstream values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TransformedFlow implements FlowProducer {
    public final FlowProducer upstream;
    public final TransformFunction transform;
    public final Mapper mapper;

    public TransformedFlow(FlowProducer flowProducer, TransformFunction transformFunction, Mapper mapper) {
        this.upstream = flowProducer;
        this.transform = transformFunction;
        this.mapper = mapper;
    }

    /**
     * Nothing runs until collect is called. Each collection wraps the collector anew, using the
     * same transform and mapper.
     */
    @Override // unnamed.FlowProducer
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new MappingCollector(flowCollector, this.transform, this.mapper), continuation);
        // The coroutine-suspended marker is passed through unchanged; any other upstream return
        // value is replaced with Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
