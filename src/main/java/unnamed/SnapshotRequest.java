package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The map preview bound to one info frame (AppUtils2.showMapPreview), kept as the frame's
 * R.id.label_map tag. Each binding bumps its generation, so snapshot results of an older binding
 * no longer match (AppUtils2.isSameMapPreview). Once released (the frame left the window, the
 * screen was destroyed, or the frame was reset) a new request replaces it.
 */
public final class SnapshotRequest implements DefaultLifecycleObserver, View.OnAttachStateChangeListener {
    private final MapSnapshotter snapshotter;
    private FrameLayout view;
    private Lifecycle lifecycle;
    private long generation;
    private boolean released;

    public SnapshotRequest(MapSnapshotter snapshotter, FrameLayout view) {
        this.snapshotter = snapshotter;
        this.view = view;
    }

    public MapSnapshotter getSnapshotter() {
        return this.snapshotter;
    }

    public FrameLayout getView() {
        return this.view;
    }

    public void setView(FrameLayout view) {
        this.view = view;
    }

    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public long getGeneration() {
        return this.generation;
    }

    public void setGeneration(long generation) {
        this.generation = generation;
    }

    public boolean isReleased() {
        return this.released;
    }

    /** Releases the request: results still on their way for it are dropped. */
    public void cancel() {
        this.released = true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /** A frame that leaves the window is reset, which releases this request. */
    @Override
    public void onViewDetachedFromWindow(View v) {
        AppUtils2.resetMapPreview((FrameLayout) v, this);
    }

    /** The screen went away: its frame is reset the same way. */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        FrameLayout frame = this.view;
        if (frame != null) {
            AppUtils2.resetMapPreview(frame, this);
        } else {
            cancel();
        }
    }
}
