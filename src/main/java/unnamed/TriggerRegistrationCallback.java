package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

/**
 * Library copy (Play services measurement): the callback of one trigger-URI registration, which
 * stores the trigger's source and time on success and retries with a doubling delay on failure.
 * R8 had merged it into AnalyticsState (trigger in first, registration target in second); nothing
 * in the app makes one, so this copy stays out of the build.
 */
public final class TriggerRegistrationCallback implements AsyncResultCallback
{
  public final Object trigger;
  public final Object target;

  public TriggerRegistrationCallback(Object trigger, Object target)
  {
    this.trigger = trigger;
    this.target = target;
  }

  @Override
  public void onFailure(Throwable error)
  {
    ToggleTarget target = (ToggleTarget) this.target;
    target.checkOnWorkerThread();
    ConsentManager manager = (ConsentManager) target.owner;
    target.registering = false;
    // The failed trigger goes back onto the pending list for a later attempt.
    target.pendingTriggers().add((TriggerUri) this.trigger);
    int maxRetries = (Integer) ConfigFlags.maxTriggerRetries.get(null);
    // The delay in seconds doubles after each failure. Once it passes the configured limit it
    // resets to 1 and no retry is scheduled. With limit 8, retries wait 1, 2, 4 and 8 seconds,
    // then stop at 16.
    if (target.retryDelay > maxRetries)
    {
      target.retryDelay = 1;
      Clock logger = manager.logger;
      ConsentManager.requireLoggerReady(logger);
      logger.warning.logArgs(Clock.wrap(manager.identity().appId()), Clock.wrap(error.toString()),
          "registerTriggerAsync failed. May try later. App ID, throwable");
      return;
    }
    Clock logger = manager.logger;
    ConsentManager.requireLoggerReady(logger);
    logger.warning.logFormat("registerTriggerAsync failed. App ID, delay in seconds, throwable", Clock.wrap(manager.identity().appId()),
        Clock.wrap(String.valueOf(target.retryDelay)), Clock.wrap(error.toString()));
    int delay = target.retryDelay;
    DelayedRunnable retry = target.retryRunnable;
    if (retry == null)
    {
      retry = new DelayedRunnable(target, manager, (byte) 1);
      target.retryRunnable = retry;
    }
    retry.schedule(delay * 1000L);
    int current = target.retryDelay;
    target.retryDelay = current + current;
  }

  @Override
  public void onSuccess(Object result)
  {
    ToggleTarget target = (ToggleTarget) this.target;
    target.checkOnWorkerThread();
    ConsentManager manager = (ConsentManager) target.owner;
    MeasurementStore store = manager.store;
    ConsentManager.requireStoreReady(store);
    SparseArray sources = store.triggerSources();
    TriggerUri trigger = (TriggerUri) this.trigger;
    // Sources and timestamps are stored as parallel arrays; index i of each belongs to the same
    // entry.
    sources.put(trigger.source, trigger.timestamp);
    MeasurementStore currentStore = manager.store;
    ConsentManager.requireStoreReady(currentStore);
    int[] keys = new int[sources.size()];
    long[] timestamps = new long[sources.size()];
    int i = 0;
    while (i < sources.size())
    {
      keys[i] = sources.keyAt(i);
      timestamps[i] = (Long) sources.valueAt(i);
      i++;
    }
    Bundle bundle = new Bundle();
    bundle.putIntArray("uriSources", keys);
    bundle.putLongArray("uriTimestamps", timestamps);
    currentStore.triggerTimestamps.put(bundle);
    target.registering = false;
    // Success resets the backoff to 1 second before moving to the next pending trigger.
    target.retryDelay = 1;
    Clock logger = manager.logger;
    ConsentManager.requireLoggerReady(logger);
    logger.verbose.logValue(trigger.uri, "Successfully registered trigger URI");
    target.registerNext();
  }
}
