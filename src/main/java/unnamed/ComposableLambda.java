/*
 * Composable function body that passes its captured enabled, expanded, state, shape and colors to
 * FieldDecoration.drawContainer, unless the composer lets the call skip.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComposableLambda extends BaseLambda implements Function2 {
    public final boolean enabled;
    public final boolean expanded;
    public final MutableValue state;
    public final OutlineShape shape;
    public final Modifier2 colors;

    public ComposableLambda(boolean enabled, boolean expanded, MutableValue mutableState, OutlineShape shape, Modifier2 colors) {
        super(2);
        this.enabled = enabled;
        this.expanded = expanded;
        this.state = mutableState;
        this.shape = shape;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer2 composer = (Composer2) composerObject;
        ComposerCore core;
        // Skipping needs the low two bits of changed to equal 2 and the composer to report
        // skipping. For example, changed 6 (binary 110) masks to 2 and may skip, while changed 3
        // masks to 3 and always draws.
        if ((((Number) changed).intValue() & 3) == 2 && (core = (ComposerCore) composer).skipping()) {
            core.skipToGroupEnd();
        } else {
            FieldDecoration.INSTANCE.drawContainer(enabled, expanded, state, null, shape, colors, 0.0F, 0.0F, composer, 100663296, 200);
        }
        // Both paths return the unit value, since Function2 must return an object.
        return UnitValue.INSTANCE;
    }
}
