/*
 * Keeps started lifecycle owners in a shared map and posts a shared tracker runnable when the last
 * one stops or is destroyed. onStart adds the owner and cancels any queued run; onStop and
 * onDestroy remove it and, when the map is empty, queue the tracker on the shared handler.
 * onDestroy also unregisters this observer.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;

import kotlin.Lazy;

public final class SharedLifecycleObserver
implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner lifecycle) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycle) {
        VideoPlaybackHelper.listenerMap.remove(lifecycle);
        lifecycle.getLifecycle().removeObserver(this);
        if (VideoPlaybackHelper.listenerMap.isEmpty()) {
            Lazy lazyHandler = VideoPlaybackHelper.sharedBuffer;
            ((Handler)lazyHandler.getValue()).removeCallbacks(VideoPlaybackHelper.playerTracker);
            ((Handler)lazyHandler.getValue()).post(VideoPlaybackHelper.playerTracker);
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
        VideoPlaybackHelper.listenerMap.put(lifecycle, Boolean.TRUE);
        Lazy lazyHandler = VideoPlaybackHelper.sharedBuffer;
        ((Handler)lazyHandler.getValue()).removeCallbacks(VideoPlaybackHelper.playerTracker);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycle) {
        VideoPlaybackHelper.listenerMap.remove(lifecycle);
        if (VideoPlaybackHelper.listenerMap.isEmpty()) {
            Lazy lazyHandler = VideoPlaybackHelper.sharedBuffer;
            ((Handler)lazyHandler.getValue()).removeCallbacks(VideoPlaybackHelper.playerTracker);
            ((Handler)lazyHandler.getValue()).post(VideoPlaybackHelper.playerTracker);
        }
    }
}
