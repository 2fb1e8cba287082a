/*
 * One Function1 whose behaviour is picked by the mode byte given at construction. Every branch
 * works on the shared MutableValue target: it either writes the argument, or a value derived from
 * it, into the target, or calls the function the target holds.
 */
package unnamed;

import android.content.res.Configuration;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfigUpdater extends Lambda implements Function1 {
    public final byte mode;
    public final MutableValue target;

    public ConfigUpdater(MutableValue target, byte mode) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableValue target = this.target;
        // Modes 0 to 4 have their own branches; any other byte, including negative ones, falls
        // through to the Offset branch.
        switch (mode) {
            case 0:
                Configuration configuration = (Configuration) obj;
                // A fresh Configuration copy is stored, so later changes to the argument object
                // don't reach the target.
                target.setValue(new Configuration(configuration));
                return unit;
            case 1:
                ValueChoice choice = (ValueChoice) obj;
                // Only one side of the choice is stored: useAlternate true stores alternate and
                // ignores primary, false stores primary.
                target.setValue(choice.useAlternate ? choice.alternate : choice.primary);
                return unit;
            case 2:
                List it = (List) obj;
                if (target != null) {
                    target.setValue(it);
                }
                return unit;
            case 3:
                float floatValue = ((Number) obj).floatValue();
                ((Function1) target.getValue()).invoke(Float.valueOf(floatValue));
                return unit;
            case 4:
                float floatValue2 = ((Number) obj).floatValue();
                // Unlike mode 3, this returns the held function's result, cast to Float, instead
                // of Unit.
                return (Float) ((Function1) target.getValue()).invoke(Float.valueOf(floatValue2));
            default:
                Offset offset = (Offset) obj;
                long packedValue = offset.packedValue;
                ((Function1) target.getValue()).invoke(offset);
                return unit;
        }
    }
}
