/*
 * Animates an arc spinner for a SpinnerDrawable host with four ValueAnimators: an endless 0 to 360
 * rotation, a sweep growing from minSweep to maxSweep (head), one shrinking back (tail), and a
 * linear fade from 1 to 0. Update and end listeners, distinguished by byte codes, receive each
 * animator's progress. draw turns the offsets, sweep angle, reverse flag and trimFactor into a
 * single drawArc call on the host bounds. start restores full trim and colour and begins rotation
 * and head; stop cancels all four animators.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class SpinnerAnimator implements AnimationLayer {
    public static final ArgbEvaluator argbEvaluator;
    public static final LinearInterpolator linearInterpolator;
    public final ValueAnimator fadeAnimator;
    public final ValueAnimator headAnimator;
    public final SpinnerDrawable host;
    public final int maxSweep;
    public final int minSweep;
    public int colorIndex;
    public int currentColor;
    public float endOffset;
    public boolean reverse;
    public final ValueAnimator rotationAnimator;
    public boolean started;
    public float startOffset;
    public float sweepAngle;
    public final ValueAnimator tailAnimator;
    public float trimFactor;
    public final int[] colors;

    public SpinnerAnimator(final SpinnerDrawable spinnerDrawable, final SpinnerSpec spinnerSpec) {
        this.startOffset = 0.0f;
        this.endOffset = 0.0f;
        this.trimFactor = 1.0f;
        this.host = spinnerDrawable;
        final Interpolator sweepInterpolator = spinnerSpec.sweepInterpolator;
        final Interpolator rotationInterpolator = spinnerSpec.rotationInterpolator;
        this.colorIndex = 0;
        this.colors = spinnerSpec.colors;
        // Begins at the first configured colour, so colors needs at least one entry.
        this.currentColor = this.colors[0];
        final float sweepSpeed = spinnerSpec.sweepSpeed;
        final float rotationSpeed = spinnerSpec.rotationSpeed;
        this.minSweep = spinnerSpec.minSweep;
        this.maxSweep = spinnerSpec.maxSweep;
        (this.rotationAnimator = ValueAnimator.ofFloat(0.0f, 360.0f)).setInterpolator(rotationInterpolator);
        // Duration scales inversely with speed: rotationSpeed 1 gives a 2000 ms turn, and 2 gives
        // 1000 ms.
        this.rotationAnimator.setDuration((long)(2000.0f / rotationSpeed));
        this.rotationAnimator.addUpdateListener(new SpinnerUpdateListener(this, (byte) 0));
        // -1 repeats without end, and mode 1 restarts each cycle from 0.
        this.rotationAnimator.setRepeatCount(-1);
        this.rotationAnimator.setRepeatMode(1);
        final float n = (float)this.minSweep;
        final float n2 = (float)this.maxSweep;
        (this.headAnimator = ValueAnimator.ofFloat(n, n2)).setInterpolator(sweepInterpolator);
        // sweepSpeed 1 gives 600 ms per grow or shrink. Head and tail share this length.
        final long sweepDuration = (long)(600.0f / sweepSpeed);
        this.headAnimator.setDuration(sweepDuration);
        this.headAnimator.addUpdateListener(new SpinnerUpdateListener(this, (byte) 1));
        this.headAnimator.addListener(new SpinnerEndListener(this, (byte) 0));
        this.tailAnimator = ValueAnimator.ofFloat(n2, n);
        this.tailAnimator.setInterpolator(sweepInterpolator);
        this.tailAnimator.setDuration(sweepDuration);
        this.tailAnimator.addUpdateListener(new SpinnerUpdateListener(this, (byte) 2));
        this.tailAnimator.addListener(new SpinnerEndListener(this, (byte) 1));
        (this.fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)).setInterpolator(SpinnerAnimator.linearInterpolator);
        this.fadeAnimator.setDuration(200L);
        this.fadeAnimator.addUpdateListener(new SpinnerUpdateListener(this, (byte) 3));
    }
    
    @Override
    public void draw(final Canvas canvas, final Paint paint) {
        float n = this.endOffset - this.startOffset;
        final float sweepAngle = this.sweepAngle;
        if (!this.reverse) {
            // When not reversed, the arc is placed so it ends at endOffset minus startOffset. With
            // offsets 30 and 10 and a sweep of 90, the start is (20 + 270) % 360 = 290, so the arc
            // runs to 380, which is 20.
            n += 360.0f - sweepAngle;
        }
        float n2 = n % 360.0f;
        float trimFactor = sweepAngle;
        if (this.trimFactor < 1.0f) {
            trimFactor = sweepAngle * this.trimFactor;
            // Trim shortens the arc from its start side. A sweep of 200 with trim 0.5 draws 100
            // degrees beginning 100 degrees later, so the far end stays where it was.
            n2 = (sweepAngle - trimFactor + n2) % 360.0f;
        }
        canvas.drawArc(this.host.bounds, n2, trimFactor, false, paint);
    }
    
    @Override
    public void start() {
        // Any running fade is cancelled before trim and colour are reset for a fresh start.
        this.fadeAnimator.cancel();
        this.started = true;
        this.trimFactor = 1.0f;
        this.host.paint.setColor(this.currentColor);
        this.rotationAnimator.start();
        this.headAnimator.start();
    }
    
    @Override
    public void stop() {
        this.rotationAnimator.cancel();
        this.headAnimator.cancel();
        this.tailAnimator.cancel();
        this.fadeAnimator.cancel();
    }
    
    static {
        argbEvaluator = new ArgbEvaluator();
        linearInterpolator = new LinearInterpolator();
    }
}
