package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * The spinner under power saver: no animators, just a fixed 300-degree arc that steps 50 degrees
 * on every 300 ms while the drawable runs.
 */
public final class StoppedAnimation implements AnimationLayer {
    public final SpinnerDrawable host;
    public int rotation;
    public final Runnable step = new Runnable() {
        @Override
        public void run() {
            rotation = (rotation + 50) % 360;
            host.invalidateSelf();
            host.scheduleSelf(this, SystemClock.uptimeMillis() + 300L);
        }
    };

    public StoppedAnimation(SpinnerDrawable host) {
        this.host = host;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawArc(this.host.bounds, this.rotation, 300.0f, false, paint);
    }

    @Override
    public void start() {
        this.host.invalidateSelf();
        this.host.scheduleSelf(this.step, SystemClock.uptimeMillis() + 300L);
    }

    @Override
    public void stop() {
        this.host.unscheduleSelf(this.step);
    }
}
