/*
 * Holds a method, the object to call it on, and its arguments together as one immutable value.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveCall {
    public final Method method;
    public final Object target;
    public final Object arguments;

    public ReflectiveCall(Method method, Object target, Object arguments) {
        this.method = method;
        this.target = target;
        this.arguments = arguments;
    }
}
