/*
 * Builds Handlers that post asynchronous messages for a given Looper, picking the method by API
 * level. Class loading builds one for the main looper inside HandlerHost2. Any failure is wrapped
 * as a kotlin Result failure instead of escaping the static initializer.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainThreadHandles {

    private static volatile Choreographer choreographer;
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        Object result;
        try {
            result = new HandlerHost2(MainThreadHandles.createHandler(Looper.getMainLooper()));
        }
        catch (Throwable throwable) {
            result = new kotlin.Result.Failure(throwable);
        }
        HandlerHost2 host = (HandlerHost2) (result instanceof kotlin.Result.Failure ? null : result);
    }

    public static final Handler createHandler(Looper looper) {
        try {
            // From API 28 the createAsync factory is available. It is called reflectively, and
            // getClass on the result throws if the result is null.
            if (Build.VERSION.SDK_INT >= 28) {
                Object handler = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                handler.getClass();
                return (Handler) handler;
            }
            Constructor<Handler> constructor;
            try {
                // On older versions, the hidden three-argument constructor with async set to true
                // gives the same behaviour. If that constructor is absent, a plain synchronous
                // Handler is returned.
                constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            }
            catch (NoSuchMethodException e) {
                return new Handler(looper);
            }
            return constructor.newInstance(looper, null, Boolean.TRUE);
        }
        catch (Throwable throwable) {
            // Reflection failures, including InvocationTargetException, are rethrown unchanged and
            // unchecked.
            throw MainThreadHandles.rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static final <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Declaring a RuntimeException return type lets callers write throw rethrow(t), so the
        // compiler sees that the method ends there.
        throw (T) t;
    }
}
