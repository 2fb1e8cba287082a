/*
 * Captures the fifteen arguments of one ComposeHelper.render call so it can run later as a
 * two-argument function of a composer and a change mask. Each invoke converts the two stored
 * counts through DensityUtils.toDp and passes them, along with the other captured values and the
 * given composer, to render. It then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ArgsLambda extends Lambda implements Function2 {
    public final String key;
    public final Function2 first;
    public final BitmapUtil second;
    public final Function2 third;
    public final Function2 fourth;
    public final Function2 fifth;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final FieldOptions fieldOptions;
    public final MarginProvider modifier;
    public final FieldStyle fieldStyle;
    public final ColorSpec colorSpec;
    public final int count;
    public final int countTwo;

    public ArgsLambda(String key, Function2 first, BitmapUtil second, Function2 third, Function2 fourth, Function2 fifth, boolean flagOne, boolean flagTwo, boolean flagThree, FieldOptions fieldOptions, MarginProvider modifier, FieldStyle fieldStyle, ColorSpec colorSpec, int count, int countTwo) {
        // Arity 2 tells the Kotlin Lambda base that this object takes two arguments, matching
        // Function2.
        super(2);
        this.key = key;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.fieldOptions = fieldOptions;
        this.modifier = modifier;
        this.fieldStyle = fieldStyle;
        this.colorSpec = colorSpec;
        this.count = count;
        this.countTwo = countTwo;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer2, or the cast throws ClassCastException.
        Composer2 c = (Composer2) composer;
        ((Number) changed).intValue();
        // Setting the lowest bit makes the count odd before conversion, so 4 becomes 5 and 5 stays
        // 5. countTwo is converted unchanged.
        int dp = DensityUtils.toDp(this.count | 1);
        int dp1 = DensityUtils.toDp(this.countTwo);
        ComposeHelper.render(this.key, this.first, this.second, this.third, this.fourth, this.fifth, this.flagOne, this.flagTwo, this.flagThree, this.fieldOptions, this.modifier, this.fieldStyle, this.colorSpec, c, dp, dp1);
        return Unit.INSTANCE;
    }
}
