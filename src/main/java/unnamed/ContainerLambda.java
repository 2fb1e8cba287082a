/*
 * Two-argument function that uses a kind byte to choose between forwarding three captured objects
 * to a rendering helper and performing a scroll step. Kinds 0 to 4 and the default expect a
 * Composer2 and a Number of flags, while kind 5 expects two Numbers read as floats. The default
 * kind builds a "Container" layout node itself. It starts a node on the composer, writes the
 * node's measure policy, locals, hash and modifier, runs the captured body inside it, and ends the
 * node. Every path returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContainerLambda extends Lambda implements Function2 {
    public final byte kind;
    public final Object content;
    public final Object extra;
    public final Object target;

    public ContainerLambda(Object obj, Object obj2, Object obj3, byte b) {
        super(2);
        this.kind = b;
        this.target = obj;
        this.extra = obj2;
        this.content = obj3;
    }

    /**
     * Assigns the fields the same way as the first constructor. The int argument is not stored.
     */
    public ContainerLambda(Object obj, Object obj2, ColorSpec obj3, int i, byte b) {
        super(2);
        this.kind = b;
        this.target = obj;
        this.extra = obj2;
        this.content = obj3;
    }

    /**
     * Fixes kind 4. Unlike the other constructors, it takes the ColorSpec second and the LazyValue
     * third, storing them in content and extra to match the casts in branch 4.
     */
    public ContainerLambda(hu4 obj, ColorSpec colorSpec, LazyValue lazy, int i) {
        super(2);
        this.kind = (byte) 4;
        this.target = obj;
        this.content = colorSpec;
        this.extra = lazy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                int intValue = ((Number) obj2).intValue();
                h01 impl = (h01) composer;
                // The low flag bits decide the branch: impl.P gets bit 0 and whether the low two
                // bits equal 2. A true result lays out the content and a false one calls impl.S.
                // For flags 2, P receives 0 and false.
                if (impl.P(intValue & 1, (intValue & 3) != 2)) {
                    LayoutHelper.layoutScoped((sd) this.target, (LayoutAction) this.extra, (ColorSpec) this.content, impl, 0);
                } else {
                    impl.S();
                }
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Number) obj2).intValue();
                // Kinds 1 to 4 unbox the flags only through the cast and do not use their value.
                // Each passes a fixed number through DensityUtils.dpToPx instead.
                ScreenHelper.showScreen((hu4) this.target, (ScreenAction) this.extra, (ColorSpec) this.content, composer2, DensityUtils.dpToPx(3073));
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Number) obj2).intValue();
                LayoutHelper.layoutBlock((LayoutScope) this.target, (ItemAction) this.extra, (ColorSpec) this.content, composer3, DensityUtils.dpToPx(1));
                return Unit.INSTANCE;
            case 3:
                Composer2 composer4 = (Composer2) obj;
                ((Number) obj2).intValue();
                ContentHelper.renderContent((hu4) this.target, (Store2) this.extra, (ColorSpec) this.content, composer4, DensityUtils.dpToPx(385));
                return Unit.INSTANCE;
            case 4:
                Composer2 composer5 = (Composer2) obj;
                ((Number) obj2).intValue();
                LayoutHelper2.renderLayout((hu4) this.target, (ColorSpec) this.content, (LazyValue) this.extra, composer5, DensityUtils.dpToPx(49));
                return Unit.INSTANCE;
            case 5:
                // Kind 5 reads both arguments as floats but uses only the first, the requested
                // absolute position.
                float floatValue = ((Number) obj).floatValue();
                ((Number) obj2).floatValue();
                FloatValue holder = (FloatValue) this.target;
                // Scrolls by the gap between the requested position and holder.value, then adds
                // back only what the inner scroll consumed. With holder.value 10 and a request of
                // 25, delta is 15, and a full scroll leaves holder.value at 25. A partial scroll
                // leaves it short, so the next call's delta includes the remainder.
                float delta = floatValue - holder.value;
                PixelScale scale = (PixelScale) this.extra;
                nq6 state = (nq6) this.content;
                // The delta goes through scale.reverse and then scale.toOffset before scrolling,
                // and the consumed result comes back through toFloat and reverse.
                long offset = scale.toOffset(scale.reverse(delta));
                PixelScale inner = state.a;
                float consumed = scale.reverse(scale.toFloat(inner.scrollBy(inner.scope, offset, 1)));
                holder.value += consumed;
                return Unit.INSTANCE;
            default:
                Composer2 composer6 = (Composer2) obj;
                // When the low two flag bits equal 2 and impl2.B() returns true, no node is built
                // and only impl2.S() runs.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    h01 impl2 = (h01) composer6;
                    if (impl2.B()) {
                        impl2.S();
                        return Unit.INSTANCE;
                    }
                }
                hu4 container = androidx.compose.ui.layout.a.c(EmitterHolder.EMPTY, "Container");
                // Wraps the target's getValue as a property reference, which FocusRelative
                // receives together with the margin.
                PropertyRef propertyRef = new PropertyRef((j05) this.target, j05.class, "value", "getValue()Ljava/lang/Object;", 0);
                MarginProvider margin = (MarginProvider) this.extra;
                int padding = ModifierConstants.defaultValue;
                hu4 modifier = androidx.compose.ui.draw.a.c(container, new FocusRelative(propertyRef, margin, (byte) 25));
                ColorSpec body = (ColorSpec) this.content;
                LazyValue lazy = ComposeHelper.createPolicy(PlatformHelper.TOP_LEFT, true);
                // The composer's hash is read before the node starts. It is written into the node
                // below only when composer7.S is true or the stored value differs.
                int hash = DataUtils.hashCodeOf(composer6);
                ApplicationContext appContext = ((h01) composer6).l();
                hu4 layoutNode = LayoutUtils.materialize(composer6, modifier);
                NodeRegistry.companion.getClass();
                ComposeNodeFactory composeNodeFactory = ComposeInternals.factory;
                h01 composer7 = (h01) composer6;
                // All node writes happen between c0 here and q(true) at the end. composer7.S
                // chooses between k with the node factory and l0.
                composer7.c0();
                if (composer7.S) {
                    composer7.k(composeNodeFactory);
                } else {
                    composer7.l0();
                }
                StateUtils.updateValue(composer6, ComposeInternals.measurePolicySetter, lazy);
                StateUtils.updateValue(composer6, ComposeInternals.localsSetter, appContext);
                NodeUpdate updater = ComposeInternals.hashSetter;
                if (composer7.S || !AppUtils.isEqual(composer7.M(), hash)) {
                    FormatUtils.updateNode(hash, composer7, hash, updater);
                }
                StateUtils.updateValue(composer6, ComposeInternals.modifierSetter, layoutNode);
                // The captured body runs with flags 0 after every node property is set and before
                // q(true).
                body.invoke(composer6, Integer.valueOf(0));
                composer7.q(true);
                return Unit.INSTANCE;
        }
    }
}
