/*
 * Global layout listener with two jobs, picked by the mode byte. In mode 1 it restores focus: once
 * no tracked list views remain, it unregisters and focuses the saved view id unless a list view
 * already has focus. In mode 0 it runs once after a media route list changes. Visible rows slide
 * from a start offset to their laid-out positions. Routes without a visible row are drawn as
 * bitmap overlays, which fade out if removed or slide by the net change otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 1 selects the focus-restore branch, which is the switch default; 0 selects the media route
     * branch.
     */
    public final byte mode;
    /**
     * In mode 1, the list views still being waited on; in mode 0, a map from route to a Rect whose
     * top gives that row's start offset.
     */
    public final Object views;
    /**
     * In mode 1, the host view; in mode 0, a map from route to its BitmapDrawable snapshot.
     */
    public final Object view;
    /**
     * In mode 1, the saved Bundle; in mode 0, the MediaRouteController that supplies lists,
     * durations and callbacks.
     */
    public final Object bundle;

    public ViewLayoutListener(ArrayList<AbsListView> views, View view, Bundle savedState) {
        mode = 1;
        this.views = views;
        this.view = view;
        this.bundle = savedState;
    }

    public ViewLayoutListener(MediaRouteController connection, HashMap values, HashMap bitmapDrawableHashMap) {
        mode = 0;
        this.bundle = connection;
        this.views = values;
        this.view = bitmapDrawableHashMap;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            default:
                ArrayList views = (ArrayList)this.views;
                final View host = (View)this.view;
                final Bundle savedInstanceState = (Bundle)this.bundle;
                // Entries the predicate accepts are removed in place; while any remain, the
                // listener stays registered and runs again on the next layout.
                CollectionsKt.removeAll(views, new StateRestorePredicate(savedInstanceState, (byte) 0));
                if (!views.isEmpty()) return;
                host.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // -1 is the default for a missing key, in which case nothing is focused.
                int activeId = savedInstanceState.getInt("focusedView", -1);
                if (activeId == -1) return;
                List listCandidates;
                // Candidates are the host itself if it is a list view, else the list views
                // ListViewFinder finds under each direct child, else none.
                if (host instanceof AbsListView) {
                    listCandidates = ListUtils.listOf(host);
                } else if (host instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) host;
                    IntRange indices = RangesKt.until(0, viewGroup.getChildCount());
                    ArrayList candidates = new ArrayList<>();
                    Iterator it = indices.iterator();
                    while (true) {
                        IntIterator iterator = (IntIterator) it;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        int index = iterator.nextInt();
                        View child = viewGroup.getChildAt(index);
                        CollectionUtils2.addAll(candidates, (Iterable) ListViewFinder.find(child));
                    }
                    listCandidates = candidates;
                } else {
                    listCandidates = EmptyList.INSTANCE;
                }

                // A list view that already holds focus keeps it
                boolean anyFocusedListView = false;
                for (Object candidate : listCandidates) {
                    if (((AbsListView) candidate).hasFocus()) {
                        anyFocusedListView = true;
                        break;
                    }
                }
                if (!anyFocusedListView) {
                    View focusTarget = host.findViewById(activeId);
                    if (focusTarget != null) {
                        focusTarget.requestFocus();
                    }
                }

                return;
            case 0:
                ((MediaRouteController) (bundle)).listView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Map targetHeights = (Map) this.views;
                Map bitmaps = (Map) this.view;

                // Without both added and removed lists nothing is animated, and since the listener
                // is already removed it will not retry.
                if (((MediaRouteController) (bundle)).addedItems() == null || ((MediaRouteController) (bundle)).removedItems() == null) {
                    return;
                }

                // Net change in row count: for example, 2 added and 1 removed gives 1.
                int sizeDelta = ((MediaRouteController) (bundle)).addedItems().size() - ((MediaRouteController) (bundle)).removedItems().size();
                final Animation.AnimationListener listener = (MediaRouteController) (bundle);
                int firstVisibleIndex = ((MediaRouteController) (bundle)).listView().getFirstVisiblePosition();

                boolean setAnimationListener = false;
                for (int i = 0; i < ((MediaRouteController) (bundle)).listView().getChildCount(); i++) {
                    View view = ((MediaRouteController) (bundle)).listView().getChildAt(i);

                    // Child i maps to adapter position firstVisibleIndex + i, since list children
                    // only cover visible rows.
                    MediaRouter.RouteInfo item = (MediaRouter.RouteInfo) ((MediaRouteController) (bundle)).listView().getAdapter().getItem(firstVisibleIndex + i);

                    Rect rect = (Rect) targetHeights.get(item);
                    int viewTop = view.getTop();
                    // The start is the recorded Rect top if one exists, else the current top
                    // shifted by itemHeight × sizeDelta. With itemHeight 48, sizeDelta 1 and a top
                    // of 96, the row starts at 144 and slides up by 48.
                    int itemDivHeight = (rect != null) ? (rect.top) : (viewTop + ((MediaRouteController) (bundle)).itemHeight() * sizeDelta);

                    AnimationSet animSet = new AnimationSet(true);

                    // Added rows get their start reset to the current top, so their translation is
                    // zero, plus an alpha animation lasting fadeInDuration.
                    if (((MediaRouteController) (bundle)).addedItems() != null && ((MediaRouteController) (bundle)).addedItems().contains(item)) {
                        itemDivHeight = viewTop;

                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
                        alphaAnimation.setDuration(((MediaRouteController) (bundle)).fadeInDuration());
                        animSet.addAnimation(alphaAnimation);
                    }

                    // The Y delta runs from start minus current top down to zero, so each row ends
                    // at its laid-out position.
                    TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, itemDivHeight - viewTop, 0.0f);

                    translate.setDuration(((MediaRouteController) (bundle)).moveDuration());
                    animSet.addAnimation(translate);
                    animSet.setFillAfter(true);
                    animSet.setFillEnabled(true);
                    animSet.setInterpolator(((MediaRouteController) (bundle)).interpolator());

                    // Only the first set gets the controller as listener, so its callbacks come
                    // from one set rather than once per row.
                    if (!setAnimationListener) {
                        animSet.setAnimationListener(listener);
                        setAnimationListener = true;
                    }

                    view.clearAnimation();
                    view.startAnimation(animSet);

                    // Removing handled routes leaves in bitmaps only routes with no visible child,
                    // which the loop below animates.
                    targetHeights.remove(item);
                    bitmaps.remove(item);
                }

                for (Map.Entry entry : (Set<Map.Entry>) bitmaps.entrySet()) {
                    MediaRouter.RouteInfo item = (MediaRouter.RouteInfo) entry.getKey();
                    BitmapDrawable bitmap = (BitmapDrawable) entry.getValue();
                    Rect from = (Rect) targetHeights.get(item);
                    OverlayObject fadeIn;

                    // Removed routes fade their snapshot out at the recorded Rect over
                    // fadeOutDuration.
                    if (((MediaRouteController) (bundle)).removedItems().contains(item)) {
                        fadeIn = new OverlayObject(bitmap, from);

                        fadeIn.endAlpha = 0.0f;
                        fadeIn.duration = ((MediaRouteController) (bundle)).fadeOutDuration();
                        fadeIn.interpolator = ((MediaRouteController) (bundle)).interpolator();
                    } else {
                        // Other routes slide their snapshot by itemHeight × sizeDelta over
                        // moveDuration. They are tracked in animatingItems and trigger
                        // onOverlayAnimationEnd for that route when done.
                        int offset = ((MediaRouteController) (bundle)).itemHeight() * sizeDelta;

                        fadeIn = new OverlayObject(bitmap, from);

                        fadeIn.deltaY = offset;
                        fadeIn.duration = ((MediaRouteController) (bundle)).moveDuration();
                        fadeIn.interpolator = ((MediaRouteController) (bundle)).interpolator();

                        fadeIn.listener = () -> ((MediaRouteController) (bundle)).onOverlayAnimationEnd(item);

                        ((MediaRouteController) (bundle)).animatingItems().add(item);
                    }

                    fadeIn.start(((MediaRouteController) (bundle)).listView());
                }
                return;
        }
    }
}
