/*
 * Function whose apply behaviour depends on a kind byte fixed at construction. Kind 0 treats
 * source as a b20 builder and the input as an nc1. It copies the current e20 execution, puts the
 * input in as its fourth component and builds the outer result. Any other kind passes the input to
 * an EntryTransform and casts the result to Semaphore. andThen and compose use the standard
 * default composition for every kind.
 */
package unnamed;

import j$.util.function.Function$_CC;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.Function;

public final class DualFunction implements Function {
    /**
     * 0 selects the builder path in apply; any other value selects the EntryTransform path.
     */
    public final byte kind;
    public final Object source;

    public DualFunction(Object obj, byte b) {
        this.kind = b;
        this.source = obj;
    }

    public Function andThen(Function function) {
        switch (this.kind) {
            case 0:
                return Function$_CC.$default$andThen(this, function);
            default:
                return Function$_CC.$default$andThen(this, function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Object obj3;
        switch (this.kind) {
            case 0:
                // Kind 0 copies every field of the existing execution except profilingInfo, which
                // is replaced by the incoming value.
                b20 resultBuilder = (b20) this.source;
                nc1 profilingInfo = (nc1) obj;
                a20 outerBuilder = resultBuilder.a();
                yc1 builderHolder = resultBuilder.c;
                c20 executionBuilder = builderHolder.a();
                e20 execution = (e20) ((d20) builderHolder).a;
                List list = execution.a;
                sc1 exceptionInfo = execution.b;
                ic1 appExitInfo = execution.c;
                h20 signalInfo = execution.e;
                List list2 = execution.f;
                // list2 is the only field checked. A null gives Preconditions2.fail the message
                // "Missing required properties: binaries", and apply returns null if fail returns.
                if (list2 == null) {
                    StringBuilder sb = new StringBuilder();
                    if (list2 == null) {
                        sb.append(" binaries");
                    }
                    Preconditions2.fail(StringBuilders.concat("Missing required properties:", sb));
                    obj3 = null;
                } else {
                    // Order matters: the new e20 must be stored before executionBuilder.a() builds
                    // the value placed in outerBuilder.c, and outerBuilder.a() must run only after
                    // that.
                    executionBuilder.a = new e20(list, exceptionInfo, appExitInfo, profilingInfo, signalInfo, list2);
                    outerBuilder.c = executionBuilder.a();
                    obj3 = outerBuilder.a();
                }
                return obj3;
            default:
                // The cast throws ClassCastException if invoke returns anything other than a
                // Semaphore.
                return (Semaphore) ((EntryTransform) this.source).invoke(obj);
        }
    }

    public Function compose(Function function) {
        switch (this.kind) {
            case 0:
                return Function$_CC.$default$compose(this, function);
            default:
                return Function$_CC.$default$compose(this, function);
        }
    }
}
