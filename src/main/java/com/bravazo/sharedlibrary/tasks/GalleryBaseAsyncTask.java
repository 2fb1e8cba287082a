package com.bravazo.sharedlibrary.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask-style base of the gallery's local loading tasks: doInBackground runs on a pool thread,
 * onPostExecute gets its result on the main thread unless the task was cancelled meanwhile, then
 * the task is FINISHED and its listener runs once.
 */
public abstract class GalleryBaseAsyncTask<Params, Progress, Result> {
    public enum Status { PENDING, RUNNING, FINISHED }

    /** Eight threads, as the other task pools of the app. */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1024));
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile Status status = Status.PENDING;
    public volatile Runnable listener;
    public volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final GalleryBaseAsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException(status == Status.RUNNING ? "Cannot execute task: the task is already running." : "Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        status = Status.RUNNING;
        executor.execute(() -> {
            Result result = cancelled ? null : doInBackground(params);
            mainHandler.post(() -> finish(result));
        });
        return this;
    }

    private void finish(Result result) {
        try {
            if (cancelled) {
                onCancelled();
            } else {
                onPostExecute(result);
            }
        } finally {
            status = Status.FINISHED;
            Runnable done = listener;
            listener = null;
            if (done != null) {
                done.run();
            }
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasCancelled = cancelled;
        cancelled = true;
        return !wasCancelled && status != Status.FINISHED;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final Status getStatus() {
        return status;
    }
}
