/*
 * Singleton Function0 whose invoke builds a new ConstructedValue on every call. The super
 * arguments describe that no-argument constructor by its owner class, the name "<init>" and the
 * signature "()V".
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConstructedValueFactory extends fu2 implements Function0 {
    public static final ConstructedValueFactory INSTANCE = new ConstructedValueFactory(0, ConstructedValue.class, "<init>", "<init>()V", 0);

    @Override
    public final Object invoke() {
        return new ConstructedValue();
    }

    public ConstructedValueFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
