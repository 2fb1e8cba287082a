/*
 * Creates instances by calling a stored method reflectively on a stored receiver, after checking
 * that the requested class may be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {
    public final Method method;
    public final Object receiver;

    public ReflectiveAllocator(Method method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final Object allocate(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A null reason allows the call; otherwise failAllocation reports the reason, and null is
        // returned if that call returns.
        String reason = LegacyBackend.nonInstantiableReason(cls);
        if (reason == null) {
            return this.method.invoke(this.receiver, cls);
        }
        Preconditions2.failAllocation("UnsafeAllocator is used for non-instantiable type: " + reason);
        return null;
    }
}
