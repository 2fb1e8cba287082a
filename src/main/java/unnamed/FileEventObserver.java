package unnamed;

import android.os.FileObserver;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * File event dispatcher that notifies listeners when a file is moved into the watched path
 */
public final class FileEventObserver extends FileObserver {
	public final static LinkedHashMap registry = new LinkedHashMap();

	/**
	 * Concurrent list of listeners
	 */
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

	/**
	 * Initialize the observer for a single path
	 */
	public FileEventObserver(String path) {
		// Only MOVED_TO events arrive. Files created or written in place never reach listeners.
		super(path, FileObserver.MOVED_TO);
	}

	/**
	 * Notify all listeners of the path
	 */
	@Override
	public final void onEvent(int event, String path) {
		// The loop iterates over a snapshot, so listeners may change during dispatch. FileObserver
		// may pass a null path.
		for (PathCallback callback : (CopyOnWriteArrayList<PathCallback>) listeners) {
			callback.invoke(path);
		}
	}

	public final static Object LOCK = new Object();
}
