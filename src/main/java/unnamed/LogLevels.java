/*
 * Holds one shared set of log levels: DEBUG, INFO, WARN and a TRACE level created here.
 */
package unnamed;

import java.util.Set;

public abstract class LogLevels {
   public static final Set LEVELS = ArrayUtils.toSet(new LogLevel[]{LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, new LogLevel("TRACE")});
}
