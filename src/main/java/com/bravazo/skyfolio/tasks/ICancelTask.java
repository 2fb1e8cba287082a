/*
 * Extends unnamed.ImageLoadTask with methods to execute a task, cancel it, and query cancellation.
 */
package com.bravazo.skyfolio.tasks;

public interface ICancelTask extends unnamed.ImageLoadTask {
	public abstract void execute();
	public abstract boolean isCancelled();
	public abstract boolean cancel(boolean mayInterruptIfRunning);
}
