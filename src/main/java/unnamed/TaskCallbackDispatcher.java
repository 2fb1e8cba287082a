/*
 * Passes one finished BackgroundTask to one kind of listener, chosen by the constructor that set
 * kind. Kinds 0 to 3, for cancel, complete, failure and success listeners, post a runnable to the
 * executor only when the task's state matches. Kind 4 posts for every outcome. The same instance
 * also serves as a success, failure or cancel listener that copies the outcome into the
 * BackgroundTaskImpl in target.
 */
package unnamed;

import java.util.concurrent.Executor;

// Forwards task results to one listener type on an executor; kind selects which.
public final class TaskCallbackDispatcher
  implements TaskListenerEntry, TaskSuccessListener, TaskFailureListener, TaskCancelListener
{
  public final byte kind;
  public final Executor executor;
  /**
   * A fresh monitor for kinds 0 to 3; for kind 4 it holds the continuation instead.
   */
  public final Object lock;
  public final Object target;
  
  public TaskCallbackDispatcher(Executor executor, TaskCancelListener target)
  {
    this.kind = (byte) 0;
    this.lock = new Object();
    this.executor = executor;
    this.target = target;
  }
  
  public TaskCallbackDispatcher(Executor executor, TaskCompleteListener target)
  {
    this.kind = (byte) 1;
    this.lock = new Object();
    this.executor = executor;
    this.target = target;
  }
  
  public TaskCallbackDispatcher(Executor executor, TaskFailureListener target)
  {
    this.kind = (byte) 2;
    this.lock = new Object();
    this.executor = executor;
    this.target = target;
  }
  
  public TaskCallbackDispatcher(Executor executor, TaskSuccessListener target)
  {
    this.kind = (byte) 3;
    this.lock = new Object();
    this.executor = executor;
    this.target = target;
  }
  
  public TaskCallbackDispatcher(Executor executor, TaskContinuation continuation, BackgroundTaskImpl target)
  {
    this.kind = (byte) 4;
    this.executor = executor;
    this.lock = continuation;
    this.target = target;
  }
  
  private final void dispatchComplete(BackgroundTask task)
  {
    // The empty block takes and releases the lock, so posting waits until no other thread holds
    // it.
    synchronized (this.lock) {}
    this.executor.execute(new TaskCallbackRunnable(this, task, (byte) 7));
  }
  
  private final void dispatchFailure(BackgroundTask task)
  {
    // A failure here means not successful and not canceled.
    if ((!task.isSuccessful()) && (!((BackgroundTaskImpl) task).canceled))
    {
      synchronized (this.lock) {}
      this.executor.execute(new TaskCallbackRunnable(this, task, (byte) 9));
      return;
    }
  }
  
  private final void dispatchSuccess(BackgroundTask task)
  {
    if (task.isSuccessful())
    {
      synchronized (this.lock) {}
      this.executor.execute(new TaskCallbackRunnable(this, task, (byte) 10));
      return;
    }
  }
  
  @Override
  public final void onTaskComplete(BackgroundTask task)
  {
    switch (this.kind)
    {
    case 0: 
      // Kind 0 posts only for canceled tasks; other outcomes are ignored.
      if (((BackgroundTaskImpl) task).canceled)
      {
        synchronized (this.lock) {}
        this.executor.execute(new CanceledRunnable(this, (byte) 14));
      }
      return;
    case 1: 
      dispatchComplete(task);
      return;
    case 2: 
      dispatchFailure(task);
      return;
    case 3: 
      dispatchSuccess(task);
      return;
    default: 
      {
        // Kind 4 posts for every outcome, without entering the lock.
        TaskCallbackRunnable runnable = new TaskCallbackRunnable(this, task, (byte) 14);
        this.executor.execute(runnable);
        return;
      }
    }
  }
  
  @Override
  public void onCanceled()
  {
    ((BackgroundTaskImpl) this.target).setCanceled();
  }
  
  @Override
  public void onFailure(Exception exception)
  {
    ((BackgroundTaskImpl) this.target).setException(exception);
  }
  
  @Override
  public void onSuccess(Object result)
  {
    ((BackgroundTaskImpl) this.target).setResult(result);
  }
}
