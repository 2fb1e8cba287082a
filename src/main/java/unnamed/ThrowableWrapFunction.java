/*
 * Kotlin function reference to the IOFailure constructor that takes a Throwable; invoking it wraps
 * its one argument in a new IOFailure.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ThrowableWrapFunction extends FunctionReference implements Function1 {
    /**
     * One shared instance with arity 1, which serves wherever a Throwable-to-IOFailure function is
     * needed.
     */
    public static final ThrowableWrapFunction ADAPTER = new ThrowableWrapFunction(1, IOFailure.class, "<init>", "<init>(Ljava/lang/Throwable;)V", 0);

    @Override
    public final Object invoke(Object obj) {
        return new IOFailure((Throwable) obj);
    }

    public ThrowableWrapFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
