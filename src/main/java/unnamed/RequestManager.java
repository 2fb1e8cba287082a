package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Tracks a single load and dispatches its outcome to the attached
 * {@link ResourceCallback}s.
 */
public final class RequestManager implements LockProvider {

	/** Handler on the main looper. */
	public static final Handler mainHandler =
			new Handler(Looper.getMainLooper(), new MainHandlerCallback((byte) 0));

	/** Callbacks attached to this request manager. */
	public final ArrayList<ResourceCallback> queue = new ArrayList<>(2);

	public Request request;

	/** Passed to callbacks once the resource is ready. */
	public RequestListener listener;

	public ArrayList pendingCallbacks;

	/** Passed to callbacks when loading failed. */
	public RequestError error;

	public final ReleasableGuard lock = new ReleasableGuard();

	public Job job;

	/** {@code true} once the resource is ready. */
	public boolean ready;

	public Result result;

	/** {@code true} once loading has failed. */
	public boolean failed;

	public boolean cancelled;

	public volatile boolean released;

	public boolean paused;

	public int retryCount;

	public final PanelBinding2 scheduler;

	/** Receives this instance back in {@link #reset()}. */
	public final FontRepository owner;

	public final ExecutorServiceB primaryExecutor;

	public final ExecutorServiceB secondaryExecutor;

	public final ExecutorServiceB tertiaryExecutor;

	public RequestManager(
			ExecutorServiceB primaryExecutor,
			ExecutorServiceB secondaryExecutor,
			ExecutorServiceB primaryDiskCacheExecutor,
			ExecutorServiceB tertiaryExecutor,
			PanelBinding2 scheduler,
			FontRepositoryImpl owner) {
		this.primaryExecutor = primaryExecutor;
		this.secondaryExecutor = secondaryExecutor;
		this.tertiaryExecutor = tertiaryExecutor;
		this.scheduler = scheduler;
		this.owner = owner;
	}

	/** Adds the given {@link ResourceCallback}. */
	public final void addRequest(ResourceCallback request) {
		CommonUtils2.checkMainThread();
		lock.checkNotReleased();

		// A callback added after the outcome is known gets it at once instead of being queued, so
		// none waits for an event that already happened.
		if (ready) {
			request.onResourceReady(this.listener, this.retryCount);
		} else if (failed) {
			request.onLoadFailed(error, 5);
		} else {
			queue.add(request);
		}
	}

	/**
	 * Must run on the main thread. Every field returns to its initial state before the instance
	 * goes back to owner, so a reused instance carries no earlier result.
	 */
	public final void reset() {
		CommonUtils2.checkMainThread();

		queue.clear();
		request = null; listener = null; result = null;
		if (pendingCallbacks != null) pendingCallbacks.clear();

		failed = false; released = false; ready = false; cancelled = false;
		// Requires a job; a second reset without a new job throws NullPointerException, because
		// job is nulled below.
		Job job = this.job;
		JobToken token = job.token;
		boolean release;
		// Cancellation and the releasable check happen together under the token's lock; release
		// itself runs outside it.
		synchronized (token) {
			token.cancelled = true;
			release = token.isReleasable();
		}
		if (release) job.release();
		this.job = null;
		this.error = null;
		this.retryCount = 0;

		// Pool
		owner.release(this);
	}

	@Override public final ReleasableGuard getLock() {
		return lock;
	}
}
