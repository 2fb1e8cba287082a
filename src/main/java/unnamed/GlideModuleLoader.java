/*
 * Loads a class by name and creates it through its no-argument constructor. A missing class
 * becomes an IllegalArgumentException, and each reflective failure during construction becomes a
 * RuntimeException naming the class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class GlideModuleLoader {
    public static void instantiateModule(String clsName) {
        try {
            Class<?> clazz = Class.forName(clsName);
            Object instance;
            try {
                instance = clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (IllegalAccessException e) {
                throwInstantiationError(clazz, e);
                // throwInstantiationError never returns, so throw null is not reached; it only
                // tells the compiler that this catch branch cannot fall through to code that reads
                // instance.
                throw null;
            } catch (InstantiationException e) {
                throwInstantiationError(clazz, e);
                throw null;
            } catch (NoSuchMethodException e) {
                throwInstantiationError(clazz, e);
                throw null;
            } catch (InvocationTargetException e) {
                throwInstantiationError(clazz, e);
                throw null;
            }
            throw new RuntimeException(StringUtils.withPrefix(instance, "Expected instanceof GlideModule, but found: "));
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
