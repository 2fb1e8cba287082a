/*
 * Flow producer that decodes another flow's emissions. collect wraps the downstream collector in a
 * DecodingCollector built from the transform, charset, decoder and initial input, then lets the
 * source drive it.
 */
package unnamed;

import java.nio.charset.Charset;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DecodedFlow implements FlowProducer {

    public final Object input;

    public final AttributeKeyInfo decoder;

    public final Charset charset;

    public final Transform transform;

    public final FlowSource source;

    public DecodedFlow(FlowSource source, Transform transform, Charset charset, AttributeKeyInfo decoder, Object initialValue) {
        this.source = source;
        this.transform = transform;
        this.charset = charset;
        this.decoder = decoder;
        this.input = initialValue;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        DecodingCollector flowProducerWrapper = new DecodingCollector(collector, transform, charset, decoder, input);
        Object result = source.collect(flowProducerWrapper, continuation);
        // The suspension marker is passed up unchanged so the caller can resume later; a completed
        // collection returns Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

}
