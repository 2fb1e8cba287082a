package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The slideshow pager's scroller (TransitionViewPager): every scroll lasts scrollFactor times as
 * long as the pager asks for, so slow transition effects play out.
 */
public final class ScaledScroller extends Scroller {
    public double scrollFactor = 1.0d;
    public Context context;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.context = context;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
