/*
 * Function1 that reads source's current value as a Number, converts it to float and passes it to
 * the argument, cast to FloatSetter, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FloatBindingLambda extends Lambda implements Function1 {
    public final byte mode;
    public final ValueHolder source;

    /**
     * The value is read from source on every invoke, not captured here, so each call sees source's
     * current value.
     */
    public FloatBindingLambda(ValueHolder source, byte mode) {
        super(1);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ValueHolder source = this.source;
        // Every mode value, 0 or otherwise, goes through the same read, convert and set steps.
        switch (mode) {
            case 0:
                // Throws ClassCastException if the argument is not a DrawTarget or the value is
                // not a Number.
                DrawTarget target = (DrawTarget) obj;
                float floatValue = ((Number) source.getValue()).floatValue();
                ((FloatSetter) target).set(floatValue);
                return unit;
            default:
                DrawTarget target2 = (DrawTarget) obj;
                float floatValue2 = ((Number) source.getValue()).floatValue();
                ((FloatSetter) target2).set(floatValue2);
                return unit;
        }
    }
}
