/*
 * Modifier element holding a three-argument function. all applies the predicate to this single
 * element, and foldIn applies the operation once with this element. then chains another modifier
 * through StaticHelpers.chainUnlessNone.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextElement3 extends IndexLookup implements UiModifierElement {
    public final Function3 function;

    public ContextElement3(Function3 triFunction) {
        this.function = triFunction;
    }

    @Override
    public boolean all(Function1 predicate) {
        // The predicate must return a Boolean; any other result makes the cast throw
        // ClassCastException.
        Object result = predicate.invoke(this);
        return ((Boolean) result).booleanValue();
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public UiModifier then(UiModifier context) {
        UiModifier result = StaticHelpers.chainUnlessNone(this, context);
        return result;
    }
}
