package unnamed;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ListView;

import androidx.mediarouter.media.MediaRouter;

import java.util.Set;

/**
 * The route volume group list of a controller dialog, as ViewLayoutListener's mode 0 animates it
 * (androidx.mediarouter keeps its own dialog's list and fields private). The controller is the
 * listener of the rows' animation set; onOverlayAnimationEnd is called when a row's sliding
 * bitmap has reached its place.
 */
public interface MediaRouteController extends Animation.AnimationListener {
    ListView listView();

    Set addedItems();

    Set removedItems();

    Set animatingItems();

    int itemHeight();

    long fadeInDuration();

    long fadeOutDuration();

    long moveDuration();

    Interpolator interpolator();

    void onOverlayAnimationEnd(MediaRouter.RouteInfo item);
}
