/*
 * Resolves the single LoggingPlatform once during class initialization: first the shared instance,
 * then reflective construction of each candidate name, failing initialization if none works.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class LogPlatformLoader {
    public static final LoggingPlatform platform;

    static {
        LoggingPlatform loggingPlatform;
        try {
            loggingPlatform = SharedInstances.instance;
        } catch (NoClassDefFoundError unused) {
            loggingPlatform = null;
        }
        if (loggingPlatform == null) {
            // Try each known platform class in turn, collecting the failures
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                // Reads candidates at indices 0 to 2; the first one whose no-argument constructor
                // succeeds ends the loop.
                if (i < 3) {
                    String str2 = LoggingPlatform.candidates[i];
                    try {
                        loggingPlatform = (LoggingPlatform) Class.forName(str2).getConstructor(new Class[0]).newInstance(new Object[0]);
                        break;
                    } catch (Throwable th) {
                        Throwable th2 = th;
                        sb.append('\n');
                        sb.append(str2);
                        sb.append(": ");
                        // Unwraps exceptions thrown inside the constructor so the message shows
                        // the real cause instead of the reflection wrapper.
                        if (th2 instanceof InvocationTargetException) {
                            th2 = th2.getCause();
                        }
                        sb.append(th2);
                        i++;
                    }
                } else {
                    // Thrown from the static initializer, so it surfaces as an initialization
                    // error; the message lists each candidate on its own line as "name: cause".
                    throw new IllegalStateException(sb.insert(0, "No logging platforms found:").toString());
                }
            }
        }
        platform = loggingPlatform;
    }
}
