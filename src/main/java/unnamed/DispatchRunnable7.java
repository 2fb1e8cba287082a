/*
 * Runnable that carries one of five deferred actions, picked by kind, using the target, argument
 * and long value fixed at construction. Kind 0 delivers a string, kind 1 resolves a listener with
 * a failure built from an exception, kind 2 clicks the slideshow pager, kind 3 starts a fade-out,
 * and any other kind hands the value and argument to the sink of an AnalyticsState target.
 */
package unnamed;

import android.view.View;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapImage;

public final class DispatchRunnable7
implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;
    public final long value;

    /**
     * The two constructors differ only in parameter order and build identical runnables.
     */
    public DispatchRunnable7(Object target, long value, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    public DispatchRunnable7(Object target, Object argument, long value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        long value = this.value;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
            {
                FrameCallback callback = (FrameCallback) target;
                String string = (String) argument;
                RequestContext requestContext = callback.requestContext;
                Pending pending = requestContext.pending;
                // Delivery is skipped only when a pending entry exists and its flag is set; with
                // no pending entry the value is always delivered.
                if (pending == null || !pending.flag.get()) {
                    Dispatcher dispatcher = (Dispatcher) requestContext.state.dispatcher;
                    dispatcher.deliver(value, string);
                }
                return;
            }
            case 1:
            {
                ErrorCallback callback = (ErrorCallback) target;
                Exception exception = (Exception) argument;
                callback.listener.resolve(RuntimeFailure.create(exception, value));
                return;
            }
            case 2:
            {
                GalleryHolder holder = (GalleryHolder) target;
                SnapImage image = (SnapImage) argument;
                GalleryActivity galleryActivity = holder.activity;
                // value holds the navigation count captured when this was posted, so nothing
                // happens if the user has navigated since, the activity is going away, or a
                // different image is selected.
                if (value == galleryActivity.navCount && !galleryActivity.isFinishing() && !galleryActivity.isDestroyed() && galleryActivity.slideshowPager != null && galleryActivity.slideshowPager.getSelectedItem() == image) {
                    galleryActivity.slideshowPager.getGalleryPagerAdapter().clickListener.onClick(null);
                }
                return;
            }
            case 3:
            {
                FadeController controller = (FadeController) target;
                View view = (View) argument;
                // Cleared before the checks, so pending is null whether or not the fade runs.
                controller.pending = null;
                SingleShotGate gate = controller.gate;
                if (gate.matchesTarget(value) && controller.viewSource.current() == view && view.isShown() && gate.matchesTarget(value) && !gate.cancelled) {
                    gate.fired = true;
                    controller.finish();
                    // Fades the view to transparent over 333 ms, and the listener gets the same
                    // value.
                    controller.view.animate().alpha(0.0f).setDuration(333L).setListener(new FadeListener(controller, value));
                }
                return;
            }
            default:
            {
                EventSink sink = (EventSink) ((AnalyticsState) target).sink;
                sink.dispatch(value, argument);
                return;
            }
        }
    }
}
