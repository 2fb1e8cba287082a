/*
 * Composes one animated content slot: each call either skips when the changed flags and the
 * composer allow it, or remembers a layout result, a content alignment, a target flag and three
 * small lambdas, then passes them with the transition and a composable content lambda to one
 * animation call. Each remembered value sits in its own slot, read in a fixed order, and is
 * rebuilt only on first composition or when the input it is keyed on changes.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class AnimatedContentLambda extends Lambda implements Function2 {

    public final AnimationTransition transitionState;
    public final Object targetState;
    public final Function1 contentFn;
    public final AnimationScope scope;
    public final ModifierHolder modifier;
    public final ColorSpec content;

    public AnimatedContentLambda(AnimationTransition transitionState2, Object obj, Function1 function1, AnimationScope animationScope, ModifierHolder modifierHolder, ColorSpec colorSpec) {
        super(2);
        this.transitionState = transitionState2;
        this.targetState = obj;
        this.contentFn = function1;
        this.scope = animationScope;
        this.modifier = modifierHolder;
        this.content = colorSpec;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ComposerImpl skippingComposer;
        // A value of 2 in the low two bits of the changed flags, together with a skipping
        // composer, lets the whole group be skipped.
        if ((((Number) changedArg).intValue() & 3) == 2 && (skippingComposer = (ComposerImpl) composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Remembered slots are read in call order, so adding, removing or reordering any
            // remember step would shift every later slot between calls.
            Object layoutValue = composerImpl.rememberedValue();
            Function1 contentFnClosure = this.contentFn;
            AnimationScope scopeClosure = this.scope;
            SlotMarker empty = SlotDefaults.EMPTY;
            if (layoutValue == empty) {
                // The layout result is computed from contentFn(scope) only when its slot is empty
                // and reused on later calls.
                layoutValue = (LayoutResult) contentFnClosure.invoke(scopeClosure);
                composerImpl.updateRememberedValue(layoutValue);
            }
            LayoutResult layoutResult = (LayoutResult) layoutValue;
            AnimationTransition transition = this.transitionState;
            TransitionValue currentState = transition.currentState();
            Lazy current = transition.current;
            Object currentValue = currentState.value();
            Object targetStateClosure = this.targetState;
            // changed is given whether the current value equals the target and returns true when
            // that equality differs from the previous call, not when the target is reached.
            boolean targetReached = composerImpl.changed(AppUtils.equalsNullable(currentValue, targetStateClosure));
            Object alignmentValue = composerImpl.rememberedValue();
            if (targetReached || alignmentValue == empty) {
                // When the current state equals the target the alignment is ENTERING; otherwise
                // contentFn is called again and its result's alignment is used.
                alignmentValue = AppUtils.equalsNullable(transition.currentState().value(), targetStateClosure)
                        ? Constraint.ENTERING
                        : ((LayoutResult) contentFnClosure.invoke(scopeClosure)).alignment;
                composerImpl.updateRememberedValue(alignmentValue);
            }
            Constraint contentAlignment = (Constraint) alignmentValue;
            Object visibleValue = composerImpl.rememberedValue();
            if (visibleValue == empty) {
                // The flag starts as whether the target equals transition.current and is
                // overwritten with the same test on every call below.
                boolean initialState = AppUtils.equalsNullable(targetStateClosure, current.getValue());
                visibleValue = new MutableBooleanState(initialState);
                composerImpl.updateRememberedValue(visibleValue);
            }
            MutableBooleanState isAnimationTarget = (MutableBooleanState) visibleValue;
            WrappedSource source = layoutResult.source;
            boolean layoutChanged = composerImpl.changedInstance(layoutResult);
            Object sizeLambda = composerImpl.rememberedValue();
            // The size lambda is rebuilt only when a different layout result instance arrives.
            if (layoutChanged || sizeLambda == empty) {
                sizeLambda = new SourceLambda(layoutResult, (byte) 0);
                composerImpl.updateRememberedValue(sizeLambda);
            }
            Function3 sizeFunction = (Function3) sizeLambda;

            Modifier layoutModifier = androidx.compose.ui.layout.a.b(DispatcherHolder.INSTANCE, sizeFunction);
            boolean isTarget = AppUtils.equalsNullable(targetStateClosure, current.getValue());
            isAnimationTarget.state.setValue(isTarget);
            Modifier animatedModifier = layoutModifier.then(isAnimationTarget);
            boolean targetChanged = composerImpl.changedInstance(targetStateClosure);
            Object keyLambda = composerImpl.rememberedValue();
            // Keyed on the target instance, and the alignment lambda below on the alignment value,
            // so a new target or alignment gives a new lambda.
            if (targetChanged || keyLambda == empty) {
                keyLambda = new TargetLambda(targetStateClosure, (byte) 6);
                composerImpl.updateRememberedValue(keyLambda);
            }
            Function1 keyFunction = (Function1) keyLambda;

            boolean alignmentChanged = composerImpl.changed(contentAlignment);
            Object alignmentLambda = composerImpl.rememberedValue();
            if (alignmentChanged || alignmentLambda == empty) {
                alignmentLambda = new AlignmentLambda(contentAlignment, (byte) 3);
                composerImpl.updateRememberedValue(alignmentLambda);
            }
            Function2 alignmentFunction = (Function2) alignmentLambda;

            ColorSpec colorSpecClosure = this.content;
            ModifierHolder modifierHolderClosure = this.modifier;

            // The content lambda captures this call's modifier holder, target, scope and color
            // spec.
            androidx.compose.animation.a.a(transition, keyFunction, animatedModifier, source, contentAlignment, alignmentFunction, ComposableLambda.create(-616195562, new ContentLambda(modifierHolderClosure, targetStateClosure, scopeClosure, colorSpecClosure, (byte) 0), composerImpl), composerImpl, 12582912);
        }
        return Unit.INSTANCE;
    }

}
