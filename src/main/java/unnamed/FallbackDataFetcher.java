/*
 * loadData saves the priority and callback, takes an exception list from the pool and starts the
 * fetcher at currentIndex, passing itself as that fetcher's callback. A failure or a null result
 * advances through startNextFetcher. The first non-null result goes straight to the saved
 * callback. cancel and cleanup reach every fetcher, and cleanup also returns the list to the pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A fetcher that tries each of several {@link InputStreamHolder}s in turn until one of them delivers data.
 */
public final class FallbackDataFetcher implements InputStreamHolder, FetchCallback {
	public final ArrayList fetchers;
	public final FontRepository pool;
	public int currentIndex;

	/**
	 * Exceptions collected from the fetchers that have failed so far
	 */
	public List exceptions;

	public LoadPriority priority;
	public FetchCallback callback;

	public FallbackDataFetcher(ArrayList fetchers, FontRepository pool) {
		this.pool = pool;
		// An empty list is rejected up front, which lets getDataClass and getDataSource read index
		// 0 without a check.
		if (fetchers.isEmpty()) {
			CastLogHelper.fail("Must not be empty.");
			throw null;
		}
		this.fetchers = fetchers;
		currentIndex = 0;
	}

	@Override
	public final void cleanup() {
		if (exceptions != null) {
			pool.release(exceptions);
		}
		exceptions = null;
		ArrayList fetchers = this.fetchers;
		Iterator iterator = fetchers.iterator();
		while (iterator.hasNext()) {
			((InputStreamHolder) iterator.next()).cleanup();
		}
	}

	@Override
	public final Class getDataClass() {
		return ((InputStreamHolder) fetchers.get(0)).getDataClass();
	}

	@Override
	public final void loadData(LoadPriority priority, FetchCallback callback) {
		this.priority = priority;
		this.callback = callback;
		exceptions = (List) pool.acquire();
		((InputStreamHolder) fetchers.get(currentIndex)).loadData(priority, this);
	}

	@Override
	public final void cancel() {
		ArrayList fetchers = this.fetchers;
		Iterator iterator = fetchers.iterator();
		while (iterator.hasNext()) {
			((InputStreamHolder) iterator.next()).cancel();
		}
	}

	@Override
	public final void onLoadFailed(Exception exception) {
		List list = exceptions;
		ArgumentChecks.checkNotNullWithMessage(list, "Argument must not be null");
		list.add(exception);
		startNextFetcher();
	}

	@Override
	public final int getDataSource() {
		return ((InputStreamHolder) fetchers.get(0)).getDataSource();
	}

	@Override
	public final void onDataReady(Object obj) {
		// A null result counts as a miss with no exception, so the next fetcher is tried but
		// nothing is added to the list.
		if (obj != null) {
			callback.onDataReady(obj);
		} else {
			startNextFetcher();
		}
	}

	public final void startNextFetcher() {
		int i = currentIndex;
		ArrayList arrayList = fetchers;
		// Example with three fetchers: failures at index 0 and 1 move on to 1 and 2, and a failure
		// at 2 reports the combined error.
		if (i < arrayList.size() - 1) {
			currentIndex++;
			((InputStreamHolder) fetchers.get(currentIndex)).loadData(priority, this);
		} else {
			ArgumentChecks.checkNotNull(exceptions);
			// Passes a copy, so handing the pooled list back in cleanup leaves the caller's
			// exceptions intact.
			callback.onLoadFailed(new LoadFailedException("Fetch failed", new ArrayList(exceptions)));
		}
	}
}
