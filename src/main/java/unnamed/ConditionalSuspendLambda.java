/*
 * Reports whether a value is present, as a two-argument suspend lambda: the result is true when
 * the argument it was created with is non-null or the owner's hasValue returns true. invoke builds
 * a new instance through create, which keeps the owner, stores the first argument in value and
 * takes the continuation, then runs invokeSuspend on that instance with Unit. Both modes run the
 * same check.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ConditionalSuspendLambda extends ul7 implements Function2 {

    public final byte mode;
    public Object value;
    public final ValueSource owner;

    public ConditionalSuspendLambda(ValueSource viewModel, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (mode) {
            case 0:
                // Mode 0 stays 0 in the new instance, and any other mode becomes 1.
                ConditionalSuspendLambda continuationImpl = new ConditionalSuspendLambda(owner, continuation, (byte) 0);
                continuationImpl.value = object;
                return continuationImpl;
            default:
                ConditionalSuspendLambda continuationImpl2 = new ConditionalSuspendLambda(owner, continuation, (byte) 1);
                continuationImpl2.value = object;
                return continuationImpl2;
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) object2;
        switch (mode) {
            case 0:
                // The work runs on the new instance from create, not on this one, so the value
                // field of this instance is left as it was.
                return ((ConditionalSuspendLambda) create(object, continuation)).invokeSuspend(unit);
            default:
                return ((ConditionalSuspendLambda) create(object, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        byte mode = this.mode;
        boolean z = true;
        ValueSource owner = this.owner;
        Object value = this.value;
        switch (mode) {
            case 0:
                d98.r(object);
                // The && stops early, so hasValue is only called when value is null; for example,
                // value null with hasValue false gives false, and any non-null value gives true.
                if (value == null && !owner.hasValue()) {
                    z = false;
                }
                return z;
            default:
                d98.r(object);
                if (value == null && !owner.hasValue()) {
                    z = false;
                }
                return z;
        }
    }
}
