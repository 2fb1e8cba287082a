/*
 * Wraps an upstream FlowProducer as a Stage that takes the stage's context, capacity and overflow
 * policy. collect tries two direct paths when capacity is -3 and otherwise hands off to
 * Stage.collect. collectTo feeds upstream values into a channel sink. Subclasses can override
 * collectUpstream to change how the upstream is read. Results are either the suspension marker,
 * passed through, or Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class UpstreamFlow extends Stage {
    public UpstreamFlow(FlowProducer upstream, CoroutineContext context, int capacity, OverflowPolicy overflow) {
        super(context, capacity, overflow);
        this.upstream = upstream;
    }

    @Override
    public final Object collectTo(ChannelSink sink, Continuation continuation) {
        // FlowCollectorAdapter turns the channel sink into a collector, so upstream emissions go
        // straight into the sink.
        Object result = this.collectUpstream(new FlowCollectorAdapter(sink), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        int capacity = this.capacity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only capacity -3 tries the direct paths below; any other capacity goes to Stage.collect.
        if (capacity == -3) {
            CoroutineContext collectContext = continuation.getContext();
            Boolean initial = Boolean.FALSE;
            ContextFoldOperation operation = new ContextFoldOperation((byte) 1);
            CoroutineContext context = this.context;
            CoroutineContext merged;
            // The fold result decides whether the stage's context is added with plus or combined
            // through AppUtils.mergeContexts.
            if (!(Boolean) context.fold(initial, operation)) {
                merged = collectContext.plus(context);
            } else {
                merged = AppUtils.mergeContexts(collectContext, context, false);
            }

            // When the merged context equals the caller's, no switch is needed and the upstream is
            // read in the caller's own coroutine.
            if (AppUtils.equalsNullable(merged, collectContext)) {
                Object result = this.collectUpstream(collector, continuation);
                if (result == suspended) {
                    return result;
                }

                return Unit.INSTANCE;
            }

            ContextElementKey key = ContextElementKey.KEY;
            // When only the element under ContextElementKey.KEY matches, the upstream runs in the
            // merged context through ContextSwitching, with the collector adapted back to the
            // caller's context.
            if (AppUtils.equalsNullable(merged.get(key), collectContext.get(key))) {
                Object result = ContextSwitching.runInContext(merged, ContextSwitching.adaptCollector(collector, continuation.getContext()), new SuspendBlock(this, null, (byte) 12), continuation);
                if (result == suspended) {
                    return result;
                }

                return Unit.INSTANCE;
            }
        }

        // This is also reached under capacity -3 when neither direct path applies.
        Object result = super.collect(collector, continuation);
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object collectUpstream(FlowCollector collector, Continuation continuation) {
        // Any non-suspended result is turned into Unit, so callers see only the marker or Unit.
        Object result = this.upstream.collect(collector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        // Gives, for example, "<upstream> -> <stage text>", showing the chain in order.
        return this.upstream + " -> " + super.toString();
    }

    public final FlowProducer upstream;
}
