package unnamed;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravazo.sharedlibrary.ForegroundTracker;

/**
 * Counts started lifecycle owners in listenerMap. When the last one stops or is destroyed,
 * playerTracker is posted.
 */
public final class SharedLifecycleObserver
implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner lifecycle) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycle) {
        ForegroundTracker.listenerMap.remove(lifecycle);
        // Removing itself here stops further callbacks for this owner.
        lifecycle.getLifecycle().removeObserver(this);
        if (ForegroundTracker.listenerMap.isEmpty()) {
            // Removing before posting keeps at most one playerTracker queued.
            LazyValue lazyHandler = ForegroundTracker.sharedBuffer;
            ((Handler)lazyHandler.getValue()).removeCallbacks(ForegroundTracker.playerTracker);
            ((Handler)lazyHandler.getValue()).post(ForegroundTracker.playerTracker);
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycle) {
    }

    @Override
    public final void onResume(LifecycleOwner lifecycle) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycle) {
        // A start cancels a queued playerTracker, so a quick stop followed by a start never runs
        // it.
        ForegroundTracker.listenerMap.put(lifecycle, Boolean.TRUE);
        LazyValue lazyHandler = ForegroundTracker.sharedBuffer;
        ((Handler)lazyHandler.getValue()).removeCallbacks(ForegroundTracker.playerTracker);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycle) {
        ForegroundTracker.listenerMap.remove(lifecycle);
        if (ForegroundTracker.listenerMap.isEmpty()) {
            LazyValue lazyHandler = ForegroundTracker.sharedBuffer;
            ((Handler)lazyHandler.getValue()).removeCallbacks(ForegroundTracker.playerTracker);
            ((Handler)lazyHandler.getValue()).post(ForegroundTracker.playerTracker);
        }
    }
}
