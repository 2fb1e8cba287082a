/*
 * Composable content lambda that draws a surface and lays its child content out in a box anchored
 * top-left. When invoked with a composer and change flags, it either skips the group or builds a
 * modifier chain: surface, then semantics, then pointer input. The surface gets a computed
 * container color and an elevation scaled by the current density. It then emits one layout node
 * whose measure policy, local map, key hash and modifier are set before the stored content runs
 * inside it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposeLambdaContent extends Lambda implements Function2 {
    public final CoroutineDispatcher hostState;
    public final Modifier2 layoutConstraints;
    public final long timeoutMillis;
    public final float strokeWidth;
    public final BorderStroke shape;
    public final float elevation;
    public final ColorSpec content;

    public ComposeLambdaContent(CoroutineDispatcher hostState, Modifier2 layoutConstraints, long timeoutMillis, float strokeWidth, BorderStroke strokeColor, float elevation, ColorSpec content) {
        super(2);
        this.hostState = hostState;
        this.layoutConstraints = layoutConstraints;
        this.timeoutMillis = timeoutMillis;
        this.strokeWidth = strokeWidth;
        // The strokeColor argument is kept in the shape field and handed to SurfaceStyles.surface
        // in that position.
        this.shape = strokeColor;
        this.elevation = elevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer2 it = (Composer2)p1;
        int flags = ((Number)p2).intValue();
        // Skips only when the low two bits of flags are exactly 2 and the composer reports it may
        // skip: flags 2 or 6 can skip, while 0, 1 or 3 always run the body.
        if ((flags & 3) == 2 && ((Composer)it).isSkipping()) {
            ((Composer)it).skipToGroupEnd();
            return Unit.INSTANCE;
        }
        long color = SurfaceStyles.containerColor(this.timeoutMillis, this.strokeWidth, it);
        // Reads the density local from the composer and scales elevation through it, so the
        // surface gets a density-dependent value rather than the raw float.
        float elevationDp = ((ScaleCurve) ((Composer)it).consume(Locals.density)).multiply(this.elevation);
        // Keying the pointer-input block on the constant Unit.INSTANCE installs the gesture
        // handler once instead of restarting it on recomposition.
        CoroutineDispatcher jobScheduler = PointerInput.pointerInput(Semantics.semantics(SurfaceStyles.surface(this.hostState, this.layoutConstraints, color, this.shape, elevationDp), false, OpcodeFunction.Opcode1), Unit.INSTANCE, new GestureLambda(2, null, (byte) 1));
        LazyValue renderUnit = BoxLayout.measurePolicy(PlatformHelper.TOP_LEFT, true);
        int id = DataUtils.hashCodeOf(((Composer)it));
        ApplicationContext node = ((Composer)it).currentLocalMap();
        CoroutineDispatcher context = ModifierMaterializer.materialize(((Composer)it), jobScheduler);
        NodeFactory nodeFactory = NodeOps.constructor;
        ((Composer)it).startNode();
        if (((Composer)it).inserting)
            ((Composer)it).createNode(nodeFactory);
        else
            ((Composer)it).useNode();
        KeyHashSetter keyHashSetter = NodeOps.setKeyHash;
        StateUtils.updateValue((Composer) it, NodeOps.setMeasurePolicy, renderUnit);
        StateUtils.updateValue((Composer) it, NodeOps.setLocalMap, node);

        // The key hash is written on first insertion or when the remembered value differs from the
        // current hash, not on every recomposition.
        if (((Composer)it).inserting || !AppUtils.equalsNullable(((Composer)it).rememberedValue(), (java.lang.Integer)id)) {
            FormatUtils.applyKeyHash(id, (Composer)it, id, keyHashSetter);
        }

        StateUtils.updateValue((Composer) it, NodeOps.setModifier, context);
        Integer changed = 0;
        this.content.invoke(it, changed);
        ((Composer)it).endNode(true);
        return Unit.INSTANCE;
    }
}
