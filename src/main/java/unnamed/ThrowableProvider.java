/*
 * A single-method interface for objects that can hand out a Throwable.
 */
package unnamed;

public interface ThrowableProvider {
   Throwable getThrowable();
}
