/*
 * Adapts two Kotlin function objects to the Mapper interface. apply forwards to the one-argument
 * function, and visit forwards to the two-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InvokerPair implements Mapper {
    public final Function2 twoArgFn;
    public final Function1 oneArgFn;

    public InvokerPair(Function2 twoArgFn, Function1 oneArgFn) {
        this.twoArgFn = twoArgFn;
        this.oneArgFn = oneArgFn;
    }

    @Override
    public Object apply(Object arg) {
        return oneArgFn.invoke(arg);
    }

    @Override
    public Object visit(NodeElement arg1, Object arg2) {
        return twoArgFn.invoke(arg1, arg2);
    }
}
