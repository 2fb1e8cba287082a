/*
 * Probes, through reflection, for window extension classes using the class loader held by a
 * MotionEventHolder. The kind byte picks the probe: kind 0 returns the WindowExtensionsProvider
 * class, and any other kind returns whether its getWindowExtensions method is public and returns
 * the WindowExtensions type. Any loading or lookup failure is rethrown unchanged, even checked
 * exceptions.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WindowExtensionsChecker extends Lambda implements Function0 {
    /**
     * 0 selects the class lookup; any other value selects the method-signature check.
     */
    public final byte kind;
    public final MotionEventHolder holder;

    public WindowExtensionsChecker(MotionEventHolder motionEventHolder, byte b) {
        super(0);
        this.kind = b;
        this.holder = motionEventHolder;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        try {
            byte b = this.kind;
            MotionEventHolder motionEventHolder = this.holder;
            switch (b) {
                // Throws ClassNotFoundException, rethrown below, when the provider class is not
                // available to this loader.
                case 0:
                    ClassLoader classLoader = (ClassLoader) motionEventHolder.classLoader;
                    Class<?> clsLoadClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    clsLoadClass.getClass();
                    return clsLoadClass;
                default:
                    // getDeclaredMethod throws NoSuchMethodException if the method is absent, so
                    // that case ends in an exception rather than false.
                    ClassLoader classLoader2 = (ClassLoader) motionEventHolder.classLoader;
                    Class<?> clsLoadClass2 = classLoader2.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    clsLoadClass2.getClass();
                    Method declaredMethod = clsLoadClass2.getDeclaredMethod("getWindowExtensions", new Class[0]);
                    Class<?> clsLoadClass3 = classLoader2.loadClass("androidx.window.extensions.WindowExtensions");
                    clsLoadClass3.getClass();
                    declaredMethod.getClass();
                    // The return type is compared with the class loaded from the same loader, so a
                    // same-named class from another loader does not match.
                    return Boolean.valueOf(declaredMethod.getReturnType().equals(clsLoadClass3) && Modifier.isPublic(declaredMethod.getModifiers()));
            }
        } catch (Throwable th) {
            // Catching Throwable and rethrowing it unchecked keeps the exact exception type for
            // callers, without wrapping.
            throw rethrowUnchecked(th);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
