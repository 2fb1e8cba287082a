/*
 * Asks the Android View behind a node to bring on screen a rectangle supplied on demand, shifted
 * by the position from coordinates.R(0L). Nothing suspends, and Unit is returned at once.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenRectRequester implements RectRequester {
    public final NodeHandle node;

    public ScreenRectRequester(NodeHandle node) {
        this.node = node;
    }

    @Override
    public final Object requestRect(m55 coordinates, Function0 rectProvider, ContinuationBase continuation) {
        View view = ViewResolver.resolve(this.node);
        long position = coordinates.R(0L);
        Rect2 v = (Rect2) rectProvider.invoke();
        // A null rectangle skips both the offset and the request. Otherwise the bounds are cast to
        // int, which drops fractions, and false permits an animated scroll.
        if (v != null) {
            v = v.offset(position);
        }
        if (v != null) {
            view.requestRectangleOnScreen(new Rect((int) v.left, (int) v.top, (int) v.right, (int) v.bottom), false);
        }
        return Unit.INSTANCE;
    }
}
