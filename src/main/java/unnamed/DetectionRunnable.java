package unnamed;

import android.widget.TextView;

/**
 * A runnable whose host and kind say what it does with its three values. Kind 2 on a
 * SlideshowOverlay: the next weather forecast refresh of the given temperature, high/low and
 * description views.
 */
public final class DetectionRunnable implements Runnable {
    public final Object host;
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public DetectionRunnable(Object host, Object first, Object second, Object third, byte kind) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof SlideshowOverlay) {
            onSlideshowOverlay((SlideshowOverlay) host);
        }
    }

    private void onSlideshowOverlay(SlideshowOverlay overlay) {
        if (kind == 2) {
            overlay.refreshForecast((TextView[]) first, (TextView[]) second, (TextView[]) third);
        }
    }
}
