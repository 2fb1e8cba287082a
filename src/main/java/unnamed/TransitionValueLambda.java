/*
 * Single Function1 whose branch is chosen by the variant byte; it supplies the animation specs and
 * per-state values for a three-state PreEnter, Visible, PostExit transition. Variants 0 and 2 take
 * a TransitionSegment and return the source's spec on the PreEnter to Visible segment, the
 * target's on Visible to PostExit, and the shared default otherwise. Variant 1 and every other
 * variant take a u62 value and switch on its ordinal, using the source for 0, the constant 1.0 for
 * 1 and the target for 2.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransitionValueLambda extends Lambda implements Function1 {
    /**
     * Fixed per instance: 0 selects a fade spec, 1 a fade value, 2 a float spec, and any other
     * value a scale.
     */
    public final byte variant;
    public final SourceHolder sourceState;
    public final Constraint targetState;

    public TransitionValueLambda(SourceHolder sourceState, Constraint targetState, byte variant) {
        super(1);
        this.variant = variant;
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    @Override
    public final Object invoke(Object transition) {
        byte variant = this.variant;
        u62 postExit = u62.PostExit;
        u62 visible = u62.Visible;
        u62 preEnter = u62.PreEnter;
        // Returned only if throwUnreachable comes back without throwing.
        Object result = null;
        // Scale used when the side being read has no floatSpec.
        float scale = 1.0f;
        SourceHolder source = this.sourceState;
        Constraint target = this.targetState;
        // Whenever the source side is read, it must be a WrappedSource, or the cast throws
        // ClassCastException.
        switch (variant) {
            case 0:
                TransitionSegment segment = (TransitionSegment) transition;
                ri2 spec;
                if (segment.isTransition(preEnter, visible)) {
                    sd2 fade = ((WrappedSource) source).source.fade;
                    // A fade whose a field is null also falls back to the default, not only a
                    // missing fade.
                    spec = fade != null && fade.a != null ? fade.a : TransitionDefaults.defaultSpec;
                } else if (segment.isTransition(visible, postExit)) {
                    sd2 fade = target.holder.fade;
                    spec = fade != null && fade.a != null ? fade.a : TransitionDefaults.defaultSpec;
                } else {
                    spec = TransitionDefaults.defaultSpec;
                }
                return spec;

            case 1:
                switch (((u62) transition).ordinal()) {
                    case 0:
                        // Returns 0 when the source defines a fade and 1 when it has none; ordinal
                        // 2 does the same with the target.
                        return ((WrappedSource) source).source.fade != null ? 0.0f : 1.0f;
                    case 1:
                        return 1.0f;
                    case 2:
                        return target.holder.fade != null ? 0.0f : 1.0f;
                    default:
                        // Any ordinal other than 0 to 2 is treated as unreachable.
                        Preconditions2.throwUnreachable();
                        return result;
                }

            case 2:
                TransitionSegment segment2 = (TransitionSegment) transition;
                Object value;
                if (segment2.isTransition(preEnter, visible)) {
                    FloatSpec floatSpec = ((WrappedSource) source).source.floatSpec;
                    // Unlike variant 0, only a missing floatSpec falls back; a present spec's
                    // value is returned even when it is null.
                    value = floatSpec != null ? floatSpec.value : TransitionDefaults.defaultSpec;
                } else if (segment2.isTransition(visible, postExit)) {
                    FloatSpec floatSpec = target.holder.floatSpec;
                    value = floatSpec != null ? floatSpec.value : TransitionDefaults.defaultSpec;
                } else {
                    value = TransitionDefaults.defaultSpec;
                }
                return value;

            // Covers variant 3 and every other value not handled above.
            default:
                switch (((u62) transition).ordinal()) {
                    case 0:
                        FloatSpec floatSpec = ((WrappedSource) source).source.floatSpec;
                        // E.g. a source floatSpec with scale 0.8 gives 0.8 for ordinal 0, and no
                        // floatSpec gives 1.0.
                        return floatSpec != null ? floatSpec.scale : scale;
                    case 1:
                        return 1.0f;
                    case 2:
                        FloatSpec floatSpec2 = target.holder.floatSpec;
                        return floatSpec2 != null ? floatSpec2.scale : scale;
                    default:
                        Preconditions2.throwUnreachable();
                        return result;
                }
        }
    }
}
