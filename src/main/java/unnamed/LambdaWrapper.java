/*
 * Kotlin two-argument function that replays one of three stored render calls with a composer,
 * picked by kind. The fields first, second and third hold the call's arguments, and their roles
 * depend on kind. The second invoke argument is ignored, and Unit is always returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaWrapper implements Function2 {

    public final Object first;
    public final byte kind;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * This constructor always sets kind 2, the ContentRenderer path.
     */
    public LambdaWrapper(ContentRenderer renderer, Object value, ColorSpec spec, int flags) {
        this.kind = 2;
        this.first = renderer;
        this.second = value;
        this.third = spec;
        this.flags = flags;
    }

    public LambdaWrapper(Object third, Object second, Object first, int flags, byte kind) {
        this.kind = kind;
        this.third = third;
        this.second = second;
        this.first = first;
        this.flags = flags;
    }


    @Override
    public final Object invoke(final Object composer, final Object changed) {
        byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                ColorSpec spec = (ColorSpec) third;
                Composer2 composer2 = (Composer2) composer;
                // Here 1 is ORed in after toFlags, while kinds 1 and 2 OR it into flags before
                // toFlags; with flags 4 this gives toFlags(4) | 1 versus toFlags(5).
                spec.apply(second, first, composer2, DensityUtils.toFlags(flags) | 1);
                return unit;
            }
            case 1: {
                RenderState state = (RenderState) third;
                RenderOptions options = (RenderOptions) second;
                RenderCallback callback = (RenderCallback) first;
                Composer2 composer2 = (Composer2) composer;
                // Kind 1 passes third, second and first as the state, options and callback.
                RenderFunctions.render(state, options, callback, composer2, DensityUtils.toFlags(flags | 1));
                return unit;
            }
            default: {
                ContentRenderer renderer = (ContentRenderer) first;
                ColorSpec spec = (ColorSpec) third;
                Composer2 composer2 = (Composer2) composer;
                renderer.render(second, spec, composer2, DensityUtils.toFlags(flags | 1));
                return unit;
            }
        }
    }

}
