/*
 * Captures the arguments of a text painting call and replays them when invoked as a two-argument
 * function. invoke takes a Composer2 and a Number, ignores the number's value, and calls
 * TextPainter.paint with the stored fields in TextPainter's own argument order. It always returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PaintingLambda extends Lambda implements Function2 {
    public final Density density;
    public final CoroutineDispatcher style;
    public final MarginProvider textLayout;
    public final TextFieldState textFieldState;
    public final Function1 onValueChange;
    public final BorderSpec layoutDirection;
    public final TextStyle textStyle;
    public final int flags;
    public final short shortFlags;
    public final boolean enabled;

    public PaintingLambda(int flags, int shortFlags, TextStyle textStyle, BorderSpec layoutDirection, TextFieldState textFieldState, Function1 onValueChange, Density density, CoroutineDispatcher style, MarginProvider textLayout, boolean enabled) {
        super(2);
        this.density = density;
        this.style = style;
        this.textLayout = textLayout;
        this.textFieldState = textFieldState;
        this.onValueChange = onValueChange;
        this.layoutDirection = layoutDirection;
        this.textStyle = textStyle;
        this.flags = flags;
        // Narrowed to a short, keeping the low 16 bits; e.g. 65537 is stored as 1.
        this.shortFlags = (short) shortFlags;
        this.enabled = enabled;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {

        Composer2 composer2 = (Composer2) obj;
        ((Number) obj2).intValue();

        // Bit 0 is forced on before normalizing; e.g. flags 6 becomes 7, and flags 7 stays 7.
        int normalizeFlags = DensityUtils.normalizeFlags(this.flags | 1);
        short shortFlags = this.shortFlags;
        TextStyle textStyle = this.textStyle;
        BorderSpec borderSpec = this.layoutDirection;
        TextFieldState textFieldState = this.textFieldState;
        Function1 function1 = this.onValueChange;
        Density density = this.density;
        CoroutineDispatcher coroutineDispatcher = this.style;
        MarginProvider marginProvider = this.textLayout;

        boolean z = this.enabled;
        // The composer passed in is inserted between borderSpec and textFieldState, matching
        // TextPainter.paint's parameter order.
        TextPainter.paint(normalizeFlags, shortFlags, textStyle, borderSpec, composer2, textFieldState, function1, density, coroutineDispatcher, marginProvider, z);
        return Unit.INSTANCE;
    }
}
