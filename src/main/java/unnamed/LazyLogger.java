/*
 * Creates the java.util.logging Logger for a class on first use, using double-checked locking on a
 * volatile field.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
  public final String className;
  public volatile Logger logger;
  public final MonitorLock lock = new MonitorLock();


  public LazyLogger(final Class type) {
    className = type.getName();
  }


  public Logger getLogger() {
    final Logger existing = logger;
    if (existing != null) {
      return existing;
    }
    final Logger afterAcquire;
    synchronized (lock) {
      // Re-read under the lock, so a thread that lost the race returns the logger another thread
      // stored.
      afterAcquire = logger;
      if (afterAcquire == null) {
        return logger = Logger.getLogger(className);
      }
    }
    return afterAcquire;
  }
}
