/*
 * Flow collector whose kind byte picks how each emitted value is handled. The choices are
 * interaction events on a StateHolder, redraw and other events on a PainterNode, offset updates on
 * a TimestampedHolder, or plain forwarding to a ColorValue2. Only kind 2 can suspend, and every
 * other path returns Unit at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateCollector implements jl2 {
    public final byte kind;
    public final Object owner;
    public final Object extra;

    public StateCollector(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                UiEvent event = (UiEvent) obj;
                StateHolder holder = (StateHolder) this.owner;
                // An ActionEvent builds a new model from the holder's bounds, radius and size and
                // from the current colour and alpha state values, then makes it the active one.
                // The transformer is created once from holder.source and cached on the holder for
                // later events.
                if (event instanceof ActionEvent) {
                    ActionEvent action = (ActionEvent) event;
                    TransformerHolder transformer = holder.transformer;
                    if (transformer == null) {
                        transformer = TransformerFactory.create(holder.source);
                        holder.transformer = transformer;
                    }
                    ViewModelHolder model = transformer.create(holder);
                    model.start(action, holder.bounded, holder.radius, holder.rippleSize, ((ColorValue) holder.colorState.getValue()).value, ((nf6) holder.alphaState.getValue()).d, holder.onInvalidate);
                    holder.activeState.setValue(model);
                } else if (event instanceof ScrollEvent) {
                    ViewModelHolder model2 = (ViewModelHolder) holder.activeState.getValue();
                    if (model2 != null) {
                        model2.finish();
                    }
                } else if (event instanceof ResetEvent) {
                    ViewModelHolder model3 = (ViewModelHolder) holder.activeState.getValue();
                    if (model3 != null) {
                        model3.finish();
                    }
                } else {
                    // Any other event goes to the holder's state layer with the captured scope.
                    bb1 scope = (bb1) this.extra;
                    holder.stateLayer.handleInteraction(event, scope);
                }
                return Unit.INSTANCE;
            case 1:
                UiEvent event2 = (UiEvent) obj;
                boolean z = event2 instanceof RedrawEvent;
                PainterNode node = (PainterNode) this.owner;
                if (z) {
                    // Redraw events that arrive before the node is ready are queued in pending
                    // rather than dropped.
                    if (node.ready) {
                        node.handleRedraw((RedrawEvent) event2);
                    } else {
                        node.pending.add(event2);
                    }
                } else {
                    bb1 scope2 = (bb1) this.extra;
                    PainterHelper painter = node.painter;
                    // The painter is created on the first non-redraw event. The node is
                    // invalidated before the painter is stored on it.
                    if (painter == null) {
                        boolean bounded = node.bounded;
                        ViewScope viewScope = node.viewScope;
                        painter = new PainterHelper(viewScope, bounded);
                        ViewTracker.invalidate(node);
                        node.painter = painter;
                    }
                    painter.handle(event2, scope2);
                }
                return Unit.INSTANCE;
            case 2:
                t85 offset = (t85) obj;
                long a = offset.a;
                TimestampedHolder timestamped = (TimestampedHolder) this.owner;
                // The new offset is applied in place when either value is unspecified or t85.e
                // gives the same result for both. Otherwise a DelayedRunner is launched on the
                // captured scope, and emit returns without waiting for it.
                if (!Float2.isSpecified(((t85) timestamped.current()).a) || !Float2.isSpecified(a) || t85.e(((t85) timestamped.current()).a) == t85.e(a)) {
                    Object result = timestamped.update(continuation, offset);
                    // Passes COROUTINE_SUSPENDED through so the caller suspends. Any other result
                    // is replaced by Unit.
                    return result != cb1.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
                StartHelper.start((bb1) this.extra, null, null, new DelayedRunner(timestamped, a, null, (byte) 1), 3);
                return Unit.INSTANCE;
            // Other kinds hand the captured WorkRecord and the emitted event to the owner.
            default:
                ((ColorValue2) this.owner).accept((WorkRecord) this.extra, (Event2) obj);
                return Unit.INSTANCE;
        }
    }
}
