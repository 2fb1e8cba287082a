/*
 * Composable lambda that emits a single box layout node. The node is clickable, has a border, and
 * is sized by a minimum-interactive modifier, and the caller's content is composed inside it. The
 * constructor captures every styling and behaviour parameter. invoke builds the modifier chain in
 * order: minimum size first, then the border with scaled elevation, then click handling. It then
 * creates or reuses the node, writes the policy, locals, key hash and modifier, runs the content,
 * and closes the group.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Composable content that lays out a clickable box enforcing a minimum interactive size. */
public final class MinimumTouchTargetContent extends Lambda implements Function2 {
    public final ModifierChain modifier;
    public final Modifier2 shape;
    public final long color;
    public final float borderWidth;
    public final BorderSpec brush;
    public final InteractionTracker interactionSource;
    public final boolean enabled;
    public final Function0 onClick;
    public final float elevation;
    public final ColorSpec content;

    public MinimumTouchTargetContent(ModifierChain modifier, Modifier2 shape, long color, float borderWidth, BorderSpec brush, InteractionTracker interactionSource, boolean enabled, Function0 onClick, float elevation, ColorSpec content) {
        super(2);
        this.modifier = modifier;
        this.shape = shape;
        this.color = color;
        this.borderWidth = borderWidth;
        this.brush = brush;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer2 composer = (Composer2) composerArg;
        ActiveComposer skipping;
        // When the low two bits of changed equal 2 and the composer is skipping, the whole group
        // is skipped and nothing below runs. For example, a changed value of 6 has low bits 2.
        if ((((Number) changed).intValue() & 3) == 2 && (skipping = (ActiveComposer) composer).isSkipping()) {
            skipping.skipToGroupEnd();
        } else {
            LocalKey minimumSizeLocal = MinimumSizeLocals.LOCAL;
            MinimumInteractiveModifier minimumModifier = MinimumInteractiveModifier.INSTANCE;
            // The minimum-interactive modifier is applied before the border and click modifiers,
            // so those later modifiers wrap the enlarged bounds.
            ModifierChain sized = this.modifier.then(minimumModifier);
            final long borderColor = ColorResolver.resolveColor(this.color, this.borderWidth, composer);
            LocalKey elevationKey = ElevationKeys.ELEVATION;
            ActiveComposer active = (ActiveComposer) composer;
            Object consumed = active.consume(elevationKey);
            float elevation = this.elevation;
            // The stored elevation is scaled by the ScaleCurve taken from the ELEVATION
            // composition local. The scaled value, not the raw field, is then passed to
            // applyBorder.
            final float scaledElevation = ((ScaleCurve) consumed).multiply(elevation);
            ModifierChain bordered = ColorResolver.applyBorder(sized, this.shape, borderColor, this.brush, scaledElevation);
            StrokeIndication indication = BorderStrokes.rememberBorderStroke(active, 0, 7);
            Function0 onClick = this.onClick;
            // Click handling is placed outermost, using the shared interaction source, the
            // remembered stroke indication and the enabled flag. The trailing 24 and the null
            // argument are passed as they stand.
            ModifierChain clickable = androidx.compose.foundation.a.d(bordered, this.interactionSource, indication, this.enabled, null, onClick, 24);
            LayoutPolicy policy = BoxPolicies.policyFor(Alignments.TOP_START, true);
            int keyHash = DataUtils.hashCodeOf(active);
            LocalValueMap locals = active.currentLocals();
            ModifierChain materialized = ModifierMaterializer.materialize(active, clickable);
            UiNodeDefaults.COMPANION.getClass();
            NodeConstructor constructor = UiNodeCallbacks.CONSTRUCTOR;
            // The reusable node has to be started before the node is created or reused. A node is
            // created only while inserting; otherwise the existing node is reused.
            active.startReusableNode();
            if (active.inserting) {
                active.createNode(constructor);
            } else {
                active.useNode();
            }
            NodeUpdater.set(active, UiNodeCallbacks.SET_MEASURE_POLICY, policy);
            NodeUpdater.set(active, UiNodeCallbacks.SET_RESOLVED_LOCALS, locals);
            KeyHashSetter keyHashSetter = UiNodeCallbacks.SET_KEY_HASH;
            // The key hash is written only on first insertion or when it differs from the
            // remembered value, which avoids redundant updates on recomposition.
            if (active.inserting || !Equality.areEqual(active.rememberedValue(), keyHash)) {
                FormatUtils.updateKeyHash(keyHash, active, keyHash, keyHashSetter);
            }
            NodeUpdater.set(active, UiNodeCallbacks.SET_MODIFIER, materialized);
            Integer changedFlags = 0;
            // Content is invoked with changed flags of 0 while the node group is still open, so
            // whatever it emits becomes a child of this box. endGroup then closes the node.
            content.invoke(active, changedFlags);
            active.endGroup(true);
        }

        return UnitValue.INSTANCE;
    }
}
