/*
 * Composable content lambda taking a composer and change flags that lays out a single text field.
 * When the flags and composer allow it, the whole group is skipped. Otherwise it builds a modifier
 * chain from the captured modifier, optional icon semantics and enabled-only semantics. It picks
 * the enabled or disabled color, wraps a SearchFieldDecoration as a composable lambda, and
 * forwards every captured setting to TextFieldLayout.render.
 */
package unnamed;

import androidx.compose.ui.semantics.AppendedSemanticsElement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SearchFieldContent extends Lambda implements Function2 {
    public final ScaleCurve $shape;
    public final BitmapUtil $textFieldState;
    public final boolean $singleLine;
    public final Modifier $modifier;
    public final String $hint;
    public final TypeSpec $textStyle;
    public final FocusHandle $focusRequester;
    public final InputActions $keyboardActions;
    public final InputOptions $keyboardOptions;
    public final byte $maxLines;
    /**
     * The int value passed to render; $maxLines keeps only a byte cast of it, so 300 becomes 44
     * there.
     */
    private final int maxLinesValue;
    public final int $minLines;

    public final boolean isError;

    public final Function1 onTextChange;

    public final Function2 leadingIcon;
    public final FieldColors colors;
    public final Function2 placeholderContent;
    public final Function2 trailingIcon;
    public final Modifier2 cursorBrush;

    public final boolean enabled;

    public SearchFieldContent(Modifier modifier, Function2 leadingIcon, ScaleCurve shape, boolean enabled, FieldColors colors, String hint, Function1 onTextChange, boolean singleLine, TypeSpec textStyle, InputOptions keyboardOptions,
                              InputActions keyboardActions, boolean isError, int minLines, int maxLines,
                              BitmapUtil textState, FocusHandle focusRequester, Function2 trailingIcon, Function2 placeholderContent, Modifier2 cursorBrush) {
        super(2);
        this.$modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.$shape = shape;
        this.enabled = enabled;
        this.colors = colors;
        this.$hint = hint;
        this.onTextChange = onTextChange;
        this.$singleLine = singleLine;
        this.$textStyle = textStyle;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.isError = isError;
        this.$minLines = minLines;
        this.$maxLines = (byte)maxLines;
        this.maxLinesValue = maxLines;
        this.$textFieldState = textState;
        this.$focusRequester = focusRequester;
        this.trailingIcon = trailingIcon;
        this.placeholderContent = placeholderContent;
        this.cursorBrush = cursorBrush;
    }

    /**
     * Runs on each composition; the second argument is the change-flags Number.
     */
    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object0, Object object1) {
        Modifier iconPadding;
        ComposerImpl composerImpl;
        Composer2 composer = (Composer2)object0;
        // When the low two bits of the flags equal 2 and the composer reports it is skipping,
        // nothing is rebuilt.
        if((((Number)object1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer).isSkipping()) {
            composerImpl.skipToGroupEnd();
        }
        else {
            // Without a leading icon nothing is added; with one, an AppendedSemanticsElement and
            // FieldSpacing.topInset scaled by $shape are applied through a.l.
            if(this.leadingIcon == null) {
                iconPadding = EmptyModifier.INSTANCE;
            }
            else {
                SemanticsConfigurer configurer = SemanticsConfigurer.INSTANCE;
                iconPadding = androidx.compose.foundation.layout.a.l(new AppendedSemanticsElement(true, configurer), 0.0f, this.$shape.scale(FieldSpacing.topInset), 0.0f, 0.0f, 13);
            }
            Modifier combined = this.$modifier.then(iconPadding);
            // The loaded string becomes semantics text only for an enabled field.
            String s = ResourceText.load(composer, 2131951929);
            float f = FieldMetrics.baseSize;
            // Whether or not semantics were attached, the chain then goes through d.a with 280 and
            // 56.
            Modifier sized = androidx.compose.foundation.layout.d.a(this.enabled ? SemanticsModifiers.semantics(combined, false, new TextLambda(s, ((byte)5))) : combined, 280.0f, 56.0f);
            // The enabled flag selects between the two color fields, and the chosen value is
            // wrapped in TimeSpan for render.
            long v = this.enabled ? this.colors.enabledColor : this.colors.disabledColor;
            TimeSpan colorValue = new TimeSpan(v);
            // The decoration captures the same settings as this lambda, so whatever it draws
            // follows the same enabled, error and icon state.
            SearchFieldDecoration decoration = new SearchFieldDecoration(this.$hint, this.$singleLine, this.isError, this.$textFieldState, this.$focusRequester, this.enabled, this.leadingIcon, this.trailingIcon, this.placeholderContent, this.colors, this.cursorBrush);
            ColorSpec content = ComposableLambdas.create(1474611661, decoration, composer);
            // The field's size and semantics come from sized, its color from colorValue and its
            // inner content from the wrapped decoration.
            TextFieldLayout.render(this.$hint, this.onTextChange, sized, this.$singleLine, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.isError, this.$minLines, this.maxLinesValue, this.$textFieldState, null, this.$focusRequester, colorValue, content, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
