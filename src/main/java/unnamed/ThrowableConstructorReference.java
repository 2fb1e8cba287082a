/*
 * A Kotlin function reference to the ChainedException constructor that takes a Throwable. Invoking
 * the shared INSTANCE with a throwable returns a new ChainedException wrapping it, and the
 * arguments passed to super name that constructor with an arity of one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ThrowableConstructorReference extends FunctionReferenceImpl implements Function1 {
    public static final ThrowableConstructorReference INSTANCE = new ThrowableConstructorReference(1, ChainedException.class, "<init>", "<init>(Ljava/lang/Throwable;)V", 0);

    public ThrowableConstructorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object any) {
        Throwable throwable = (Throwable)any;
        return new ChainedException(throwable);
    }
}
