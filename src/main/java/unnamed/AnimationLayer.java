/*
 * Drawable layer with start and stop controls, painted onto a caller-supplied canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface AnimationLayer {
    public void draw(Canvas canvas, Paint paint);

    public void start();

    public void stop();
}
