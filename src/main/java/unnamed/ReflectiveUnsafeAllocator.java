/*
 * Creates instances of a class by calling a stored static method reflectively, after
 * LegacyBackend.checkInstantiable approves the class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends UnsafeAllocator {
    public final Method newInstanceMethod;

    public ReflectiveUnsafeAllocator(Method method) {
        this.newInstanceMethod = method;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String message = LegacyBackend.checkInstantiable(cls);
        // A null message means the class passed the check. The Object[] is spread as two
        // arguments, cls and Object.class; a non-null message goes to Failures.fail.
        if (message == null) {
            return this.newInstanceMethod.invoke(null, new Object[]{cls, Object.class});
        }
        Failures.fail("UnsafeAllocator is used for non-instantiable type: ".concat(message));
        return null;
    }
}
