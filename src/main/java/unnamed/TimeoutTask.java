/*
 * Runnable coroutine task that, when run, logs its continuation and completes with a
 * CopyableCancellation naming the timeout, for example "Timed out waiting for 500 ms".
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutTask extends CoroutineBase implements Runnable {

  public final long timeoutMillis;

  public TimeoutTask(long timeMillis, ContinuationImpl uCont) {
    super(uCont, uCont.getContext());
    this.timeoutMillis = timeMillis;
  }

  @Override
  public final String getDescription() {
    return AttributeTables.getSimpleClassName(this) + "(timeMillis=" + this.timeoutMillis + ')';
  }

  @Override
  public final void run() {
    Logger2.trace(this.continuation);
    completeWith(new CopyableCancellation("Timed out waiting for " + this.timeoutMillis + " ms", this));
  }
}
