/*
 * Composable body that receives a composer and change flags, and either skips or emits one node.
 * The node carries a Scope built from the captured state, callback, modifier, shape, colors and
 * flags, plus the app context, the composite key hash and a remembered dispatcher. After the node
 * it prepares a load indicator for composition and, in Cursor mode when enabled, renders it inside
 * its own group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ToolbarContent extends Lambda implements Function2 {
    public final Store2 composition;
    public final Flow2 state;
    public final boolean enabled;
    public final Function1 callback;
    public final TextFieldValue modifier;
    public final Callbacks shape;
    public final ScaleCurve colors;
    public final int flags;

    public ToolbarContent(Store2 composition, Flow2 state, boolean enabled, Function1 callback, TextFieldValue modifier, Callbacks shape, ScaleCurve colors, int flags) {
        super(2);
        this.composition = composition;
        this.state = state;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.shape = shape;
       this.colors= colors;
        this.flags = flags;
    }

    @Override
    public Object invoke(final Object value, final Object other) {
        final Composer2 view = (Composer2) value;
        int flags = ((Number) other).intValue();
        Composer composer;
        // Skips only when the low two flag bits equal 2 and the composer reports that it may skip;
        // otherwise the body is rebuilt.
        if ((flags & 3) == 2 && (composer = (Composer) view).getSkipping()) {
           composer.skipToGroupEnd();
        } else {
            final ScaleCurve colors = this.colors;
            final int flags2 = this.flags;
            final Scope scope = new Scope(state, callback, modifier, shape, colors, flags2);
            final int hash = CompositionUtils.compositeKeyHash(view);
            final ApplicationContext context = ((Composer) view).getContext();
           final CoroutineDispatcher dispatcher = ComposeUtils.rememberDispatcher(view, DispatcherHolder.INSTANCE);
            ComposeKeysHolder.MAIN.getClass();
            final Key current_KEY = ComposeKeys.CURRENT_KEY;
            composer = (Composer) view;
            // On first insertion a new node is created from CURRENT_KEY; on recomposition the
            // existing node is reused instead.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(current_KEY);
            } else {
                composer.useNode();
            }

            StateUtils.updateValue(view, ComposeKeys.SCOPE, scope);
            StateUtils.updateValue(view, ComposeKeys.APP_CONTEXT, context);
            final KeyWriter update = ComposeKeys.UPDATE;
            // The hash is written only when inserting or when it differs from the remembered
            // value, so an unchanged hash costs no node update.
            if (composer.inserting || !AppUtils.equalsNullable(composer.rememberedValue(), hash)) {
                FormatUtils.updateNode(hash, composer, hash, update);
            }

            StateUtils.updateValue(view, ComposeKeys.DISPATCHER, dispatcher);
            composer.setActive(true);
            // The indicator is prepared as visible only when mode is not None, a target exists and
            // is ready, and enabled is true. For example, enabled false always passes false.
            LoadIndicatorKt.prepare(composition, (state.getMode() != LoadMode.None && state.getTarget() != null && state.getTarget().isReady() && this.enabled) ? true : false,
                view, 0);
            // Each outcome opens a group with its own key, so the Cursor and non-Cursor layouts
            // keep separate slots.
            if (state.getMode() == LoadMode.Cursor && this.enabled) {
                composer.startGroup(-2032274);
                LoadIndicatorKt.render(composition, view, 0);
                composer.setActive(false);
            } else {
                composer.startGroup(-1955394);
                composer.setActive(false);
            }
        }

        return Unit.INSTANCE;
    }
}
