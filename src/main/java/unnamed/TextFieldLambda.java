/*
 * Two-argument function that captures every argument of one AnimatorHelper.drawTextField call and
 * replays that call whenever it is invoked with a composer. The captured values, including the two
 * flag words, are stored at construction and never changed, so repeated calls pass identical
 * arguments apart from the composer and the recomputed flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextFieldLambda extends Lambda implements Function2 {
    public final Function0 state;
    public final Function2 onValueChange;
    public final CoroutineDispatcher modifier;
    public final Function2 textStyle;
    public final Function2 placeholder;
    public final Function2 label;
    public final Function2 leadingIcon;
    public final Modifier2 colors;
    public final long colorPrimary;
    public final long colorSecondary;
    public final long colorTertiary;
    public final long colorSurface;
    public final InteractionSource cursorColor;
    public final int changedFlags;
    public final int defaultFlags;

    public TextFieldLambda(Function0 state, Function2 onValueChange, CoroutineDispatcher modifier, Function2 textStyle, Function2 placeholder, Function2 label, Function2 leadingIcon, Modifier2 colors, long colorPrimary, long colorSecondary, long colorTertiary, long colorSurface, InteractionSource cursorColor, int changedFlags, int defaultFlags) {
        // Declares an arity of 2, matching invoke(composer, changed).
        super(2);
        this.state = state;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.placeholder = placeholder;
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.colors = colors;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.colorTertiary = colorTertiary;
        this.colorSurface = colorSurface;
        this.cursorColor = cursorColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The second argument is cast to Number and its value is discarded, so a non-Number throws
        // ClassCastException. The low bit is set on changedFlags before both words are passed
        // through DensityUtils.updateChangedFlags; defaultFlags is passed unchanged.
        int $dirty = DensityUtils.updateChangedFlags(changedFlags | 1);
        int $dirty1 = DensityUtils.updateChangedFlags(defaultFlags);
        AnimatorHelper.drawTextField(state, onValueChange, modifier, textStyle, placeholder, label, leadingIcon, colors, colorPrimary, colorSecondary, colorTertiary, colorSurface, cursorColor, (Composer2) composer, $dirty, $dirty1);
        // The call's own result is dropped, and Unit is returned.
        return Unit.INSTANCE;
    }
}
