/*
 * Runs a photo-details panel for the gallery screen. It is a bottom sheet on phones and a
 * right-hand column on TV or on a large touch device in landscape. The constructor inflates the
 * panel, inserts it into the container, and wires the close, drag, swipe and TV-focus handling.
 * showInfo first rebuilds the layout if the mode changed, then resets the detail views, shows the
 * known exif at once and starts an InfoLoad whose fuller result is posted back. hide cancels that
 * load and animates the panel out. While the panel is shown, the content view's bottom or right
 * margin grows by the panel size, and onDestroy tears down the animator and the load.
 */
package com.bravazo.sharedlibrary;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.AbstractParcelCodec;
import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher2;
import unnamed.AnimationUpdateListener2;
import unnamed.ArrayUtils;
import unnamed.DragHandleTouchListener;
import unnamed.FilterEntry;
import unnamed.GalleryRunnable;
import unnamed.InfoPanelCallback;
import unnamed.InfoPanelClickListener;
import unnamed.InfoPanelRunnable;
import unnamed.MediaHelper;
import unnamed.MediaMetadataHelper;
import unnamed.MediaMetadataParser;
import unnamed.MediaStoreHelper2;
import unnamed.MultiModeHelper;
import unnamed.PanelAnimatorListener;
import unnamed.SharedUtils;
import unnamed.SwipeDismissListener;
import unnamed.TypedHolder;
import unnamed.ViewUtils;
import unnamed.WebLinkHelper;
import unnamed.ZoomImageView;

/**
 * Registered as a lifecycle observer at the end of the constructor; onDestroy is the only callback
 * with real work.
 */
public final class InfoPanelController implements DefaultLifecycleObserver {
    public final GalleryActivity activity;
    public final FrameLayout container;
    public final View contentView;
    public final TransitionViewPager viewPager;
    public final View bannerView;
    public final View bottomToolbar;
    public final GalleryRunnable galleryCallback;
    public final GalleryInfoPanelView panelView;
    public final ScrollView scrollView;
    public final View dragHandle;
    public final View closeButton;
    public final View innerContainer;
    /**
     * End padding of the inner container as inflated; updateHeaderPadding adds to this saved value
     * rather than the current padding, so repeated calls do not stack the extra 48 dp.
     */
    public final int innerPaddingEnd;
    public final boolean isTv;
    public final boolean isLargeScreen;
    /**
     * Set at construction and re-evaluated only in showInfo, which rebuilds the layout params when
     * it changes.
     */
    public boolean sideLayout;
    public final int touchSlop;
    /**
     * Rows that the D-pad steps through on TV; the lazy builds the list once, on first use, which
     * the TV branch of the constructor triggers.
     */
    public final Lazy focusableViews;
    /**
     * Content margins as found at construction; while shown, the content gets these plus the panel
     * height or width, and showInfo restores them on a layout switch.
     */
    public final int baseBottomMargin;
    public final int baseRightMargin;
    /**
     * The running metadata load; showInfo cancels it before starting a new one, and hide and
     * onDestroy cancel it too.
     */
    public Job infoTask;
    public ValueAnimator animator;
    /**
     * Panel size in pixels for the bottom and side layouts, also used as the denominators in
     * getVisibleFraction.
     */
    public int expandedHeight;
    public int expandedWidth;
    /**
     * Bounds for expandedHeight; both stay 0 until updateHeightBounds sets them.
     */
    public int minHeight;
    public int maxHeight;
    public boolean touchStartedAtTop;
    public float touchDownPosition;
    public int dragStartSize;
    public int dragOffset;
    public boolean isDragging;
    public boolean panelShown;
    /**
     * Banner visibility from before the first showInfo hid it; null until then.
     */
    public Integer savedBannerVisibility;
    /**
     * The load behind infoTask, kept so its dropped flag can be set once it is superseded.
     */
    private InfoLoad infoLoad;

    /**
     * Only the container, content and pager are null-checked by getClass; the banner and toolbar
     * are treated as optional throughout.
     */
    public InfoPanelController(GalleryActivity galleryActivity, FrameLayout frameLayout, View content, TransitionViewPager transitionViewPager, View banner, View toolbar, GalleryRunnable galleryRunnable) {
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams;
        android.view.ViewGroup.MarginLayoutParams rightMarginParams;
        frameLayout.getClass();
        content.getClass();
        transitionViewPager.getClass();
        this.activity = galleryActivity;
        this.container = frameLayout;
        this.contentView = content;
        this.viewPager = transitionViewPager;
        this.bannerView = banner;
        this.bottomToolbar = toolbar;
        this.galleryCallback = galleryRunnable;
        View inflated = LayoutInflater.from(galleryActivity).inflate(R.layout.gallery_info_panel, frameLayout, false);
        inflated.getClass();
        this.panelView = (GalleryInfoPanelView) inflated;
        this.scrollView = (ScrollView) this.panelView.findViewById(R.id.infoPanelScroll);
        this.dragHandle = this.panelView.findViewById(R.id.infoPanelDragHandle);
        this.closeButton = this.panelView.findViewById(R.id.infoPanelCloseButton);
        this.innerContainer = this.panelView.findViewById(R.id.infoPanelInnerContainer);
        this.innerPaddingEnd = this.innerContainer.getPaddingEnd();
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        boolean tv = this.isTv = MultiModeHelper.isTvDevice(galleryActivity);
        this.isLargeScreen = MultiModeHelper.isLargeTouchDevice(galleryActivity);
        // Must come after isTv and isLargeScreen are assigned, because shouldUseSideLayout reads
        // both.
        this.sideLayout = shouldUseSideLayout();
        this.touchSlop = android.view.ViewConfiguration.get(galleryActivity).getScaledTouchSlop();
        this.focusableViews = LazyKt.lazy(new InfoPanelCallback(this, (byte) 0));
        android.view.ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = null;
        }
        // Zero when the content's params carry no margins; in that case setContentBottomMargin
        // does nothing as well.
        this.baseBottomMargin = marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0;
        android.view.ViewGroup.LayoutParams rightLayoutParams = content.getLayoutParams();
        if (rightLayoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            rightMarginParams = (android.view.ViewGroup.MarginLayoutParams) rightLayoutParams;
        } else {
            rightMarginParams = null;
        }
        this.baseRightMargin = rightMarginParams != null ? rightMarginParams.rightMargin : 0;
        this.panelView.contentView = transitionViewPager;
        // Starts GONE (8); showInfo brings it in.
        this.panelView.setVisibility(8);
        this.closeButton.setOnClickListener(new InfoPanelClickListener(this, (byte) 1));
        updateHeaderPadding();
        // Side layout uses wrap width, full height and gravity RIGHT (5); bottom layout uses full
        // width, wrap height and gravity BOTTOM (80).
        android.widget.FrameLayout.LayoutParams panelParams = this.sideLayout ? new android.widget.FrameLayout.LayoutParams(-2, -1, 5) : new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
        // Insert the panel below the bottom toolbar so the toolbar stays on top of it.
        int insertIndex = toolbar != null ? frameLayout.indexOfChild(toolbar) : -1;
        // When the toolbar is absent or is not a child of the container, the panel is appended
        // last.
        frameLayout.addView(this.panelView, insertIndex >= 0 ? insertIndex : frameLayout.getChildCount(), panelParams);
        if (this.sideLayout) {
            this.panelView.setBackgroundResource(R.drawable.gallery_info_panel_side_bg);
            this.dragHandle.setVisibility(8);
            ScrollView scroll = this.scrollView;
            // The side panel has no drag handle, so its scroll content gets 16 dp of top padding
            // instead; showInfo applies the same rule after a layout switch.
            scroll.setPadding(scroll.getPaddingLeft(), dpToPx(16), this.scrollView.getPaddingRight(), this.scrollView.getPaddingBottom());
        }
        ScrollView panelScroll = this.scrollView;
        panelScroll.getClass();
        InfoPanelCallback swipeCallback = new InfoPanelCallback(this, (byte) 1);
        InfoPanelCallback canDragCallback = new InfoPanelCallback(this, (byte) 2);
        // 64 dp converted to pixels, e.g. 128 at density 2.0.
        float swipeDistance = dpToPx(64);
        SwipeDismissListener swipeDismissListener = new SwipeDismissListener(galleryActivity, panelScroll, swipeCallback, canDragCallback, this.panelView, null, null, swipeDistance);
        this.panelView.touchListener = new ActionDispatcher2(this, swipeDismissListener, (byte) 4);
        this.dragHandle.setOnClickListener(new InfoPanelClickListener(this, (byte) 0));
        this.dragHandle.setOnTouchListener(new DragHandleTouchListener(this));
        // On TV the panel and scroll view hand focus to their rows (FOCUS_AFTER_DESCENDANTS,
        // 262144). Each row is focusable as a whole while blocking its children
        // (FOCUS_BLOCK_DESCENDANTS, 393216), so D-pad focus lands on whole rows, which
        // handleKeyEvent walks.
        if (tv) {
            this.panelView.setFocusable(false);
            panelScroll.setFocusable(false);
            panelScroll.setDescendantFocusability(262144);
            Iterator it = ((java.util.List) this.focusableViews.getValue()).iterator();
            while (it.hasNext()) {
                View row = (View) it.next();
                row.setFocusable(true);
                row.setFocusableInTouchMode(false);
                if (row instanceof ViewGroup) {
                    ((ViewGroup) row).setDescendantFocusability(393216);
                }
            }
        }
        // Adding an observer can replay earlier lifecycle events at once; every field is already
        // assigned by this point.
        Lifecycle lifecycle = this.activity.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * Walks the whole view tree depth-first, setting the flag on every ZoomImageView, including
     * the root if it is one.
     */
    public static final void applyForceAspectFit(View view, boolean enabled) {
        if (view instanceof ZoomImageView) {
            ((ZoomImageView) view).setForceAspectFit(enabled);
        }
        if (view instanceof ViewGroup) {
            android.view.ViewGroup viewGroup = (android.view.ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                childAt.getClass();
                applyForceAspectFit(childAt, enabled);
            }
        }
    }

    /**
     * Runs a decelerating float animation from start to end; hide uses it from the current visible
     * fraction down to 0. The field is overwritten without cancelling an older animator, which is
     * why hide cancels the running one first.
     */
    public final void animatePanel(float start, float end, long duration, final boolean hideOnEnd, final boolean isAnimator) {
        android.animation.ValueAnimator panelAnimator = android.animation.ValueAnimator.ofFloat(start, end);
        panelAnimator.setDuration(duration);
        panelAnimator.setInterpolator(new DecelerateInterpolator());
        panelAnimator.addUpdateListener(new AnimationUpdateListener2(this, isAnimator));
        panelAnimator.addListener(new PanelAnimatorListener(this, hideOnEnd, end));
        panelAnimator.start();
        this.animator = panelAnimator;
    }

    /**
     * The result is bounded through coerceInInt by minHeight and maxHeight, so showInfo calls
     * updateHeightBounds before sizing the panel.
     */
    public final void setPanelHeight(int targetHeight, boolean updateMargin) {
        this.expandedHeight = AbstractParcelCodec.coerceInInt(targetHeight, this.minHeight, this.maxHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.panelView.getLayoutParams();
        layoutParams.height = this.expandedHeight;
        layoutParams.gravity = 80;
        this.panelView.setLayoutParams(layoutParams);
        updateScrollPadding();
        // The content margin grows by the panel height only while shown, so the content ends where
        // the panel begins; e.g. a base of 0 and a height of 1120 give a 1120 px bottom margin.
        if (updateMargin && this.panelShown) {
            setContentBottomMargin(this.baseBottomMargin + this.expandedHeight);
        }
    }

    /**
     * Unlike setPanelHeight, the width is not bounded here; computeDefaultWidth keeps its own
     * result in range.
     */
    public final void setPanelWidth(int targetWidth, boolean updateMargin) {
        this.expandedWidth = targetWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.panelView.getLayoutParams();
        layoutParams.width = this.expandedWidth;
        layoutParams.height = -1;
        layoutParams.gravity = 5;
        this.panelView.setLayoutParams(layoutParams);
        updateScrollPadding();
        if (updateMargin && this.panelShown) {
            setContentRightMargin(this.baseRightMargin + this.expandedWidth);
        }
    }

    /**
     * Before the container is laid out (height 0) it falls back to 200 and 520 dp. Example at 2000
     * x 1080 px, density 2.5 and no toolbar inset: max = max(400, 2000 - 180) = 1820; the screen
     * is portrait, so 2000 * 0.34 = 680; min = max(120, min(550, 680)) = 550, capped at max.
     */
    public final void updateHeightBounds() {
        int height = this.container.getHeight();
        if (height <= 0) {
            this.minHeight = dpToPx(200);
            this.maxHeight = dpToPx(520);
            return;
        }
        int upperBound = Math.max(dpToPx(160), height - dpToPx(72));
        boolean portrait = true;
        int width = this.container.getWidth();
        // A square container counts as portrait.
        if (height < width) {
            portrait = false;
        }
        int proportional = (int) (height * (portrait ? 0.34f : 0.42f));
        int lowerBound = Math.max(dpToPx(48) + getBottomToolbarInset(), java.lang.Math.min(dpToPx(220), proportional));
        this.minHeight = Math.max(java.lang.Math.min(upperBound, lowerBound), java.lang.Math.min(upperBound, lowerBound));
        this.maxHeight = upperBound;
    }

    /**
     * E.g. 2000 px tall in portrait gives 2000 * 0.56 = 1120, which lies inside the 550..1820
     * bounds traced above; before layout the result is 360 dp.
     */
    public final int computeDefaultHeight() {
        int height = this.container.getHeight();
        if (height <= 0) {
            return dpToPx(360);
        }
        boolean portrait = false;
        if (height >= this.container.getWidth()) {
            portrait = true;
        }
        return AbstractParcelCodec.coerceInInt((int) (height * (portrait ? 0.56f : 0.48f)), this.minHeight, this.maxHeight);
    }

    /**
     * E.g. 2400 px wide at density 2, off TV: upper = max(480, 2400 - 560) = 1840, lower =
     * min(640, 1840) = 640, top = max(640, min(1040, 1840)) = 1040. Since 2400 * 0.4 = 960 lies
     * between 640 and 1040, the result is 960.
     */
    public final int computeDefaultWidth() {
        int width = this.container.getWidth();
        if (width <= 0) {
            return dpToPx(this.isTv ? 420 : 360);
        }
        int upperBound = Math.max(dpToPx(240), width - dpToPx(280));
        int lowerBound = Math.min(dpToPx(320), upperBound);
        return AbstractParcelCodec.coerceInInt((int) (width * (this.isTv ? 0.36f : 0.4f)), lowerBound, Math.max(lowerBound, Math.min(dpToPx(520), upperBound)));
    }

    /**
     * Measures how far the panel has slid in; e.g. translationY 300 on a 1200 px panel gives 1 -
     * 0.25 = 0.75. With no size yet, it reports panelShown as all or nothing.
     */
    public final float getVisibleFraction() {
        GalleryInfoPanelView galleryInfoPanelView = this.panelView;
        if (this.sideLayout) {
            if (this.expandedWidth <= 0) {
                return this.panelShown ? 1.0f : 0.0f;
            }
            float translationX = galleryInfoPanelView.getTranslationX();
            int width = this.expandedWidth;
            return AbstractParcelCodec.coerceInFloat(1.0f - (translationX / width), 0.0f, 1.0f);
        }
        if (this.expandedHeight <= 0) {
            return this.panelShown ? 1.0f : 0.0f;
        }
        float translationY = galleryInfoPanelView.getTranslationY();
        int height = this.expandedHeight;
        return AbstractParcelCodec.coerceInFloat(1.0f - (translationY / height), 0.0f, 1.0f);
    }

    /**
     * A second call while already hidden returns at once. The pending load is cancelled and its
     * posted redraw is dropped before the exit animation starts.
     */
    public final void hide() {
        if (!this.panelShown) {
            return;
        }
        this.panelShown = false;
        Job task = this.infoTask;
        if (task != null) {
            task.cancel((CancellationException) null);
        }
        this.infoTask = null;
        if (this.infoLoad != null) {
            this.infoLoad.dropped = true;
        }
        android.animation.ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        animatePanel(getVisibleFraction(), 0.0f, 240L, true, false);
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 + 0.5 = 44.5, which the cast
        // turns into 44.
        return (int) ((dp * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns true when the key was consumed; nothing is consumed while the panel is hidden.
     */
    public final boolean handleKeyEvent(int keyCode) {
        if (!this.panelShown) {
            return false;
        }
        // Menu key is swallowed while the panel is open.
        if (keyCode == 82) {
            return true;
        }
        // D-pad left/right pages through photos in the side layout.
        if (this.sideLayout && (keyCode == 21 || keyCode == 22)) {
            ViewPager pager = this.viewPager;
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter != null ? adapter.getCount() : 0;
            if (count > 0) {
                boolean forward = false;
                // 21 is DPAD_LEFT; any other key reaching here (22, DPAD_RIGHT) moves forward.
                if (keyCode != 21) {
                    forward = true;
                }
                int requestedItem = pager.getCurrentItem() + (forward ? 1 : -1);
                // coerceInInt keeps the target within 0..count-1, so left on item 0 or right on
                // the last item leaves the pager where it is, yet the key is still consumed.
                int targetItem = AbstractParcelCodec.coerceInInt(requestedItem, 0, count - 1);
                if (targetItem != pager.getCurrentItem()) {
                    pager.setCurrentItem(targetItem, true);
                }
            }
            return true;
        }
        // D-pad up/down moves focus between visible rows, scrolling when there is nothing left to focus.
        if (this.isTv && (keyCode == 19 || keyCode == 20)) {
            // Only rows that are VISIBLE and actually on screen through their parents count.
            List list = (List) this.focusableViews.getValue();
            ArrayList visibleViews = new ArrayList();
            for (Object row : list) {
                View view = (View) row;
                if (view.getVisibility() == 0 && view.isShown()) {
                    visibleViews.add(row);
                }
            }
            boolean empty = visibleViews.isEmpty();
            ScrollView scroll = this.scrollView;
            if (empty) {
                int distance = dpToPx(120);
                if (keyCode != 20) {
                    distance = -distance;
                }
                scroll.smoothScrollBy(0, distance);
                return true;
            }
            Iterator it = visibleViews.iterator();
            boolean hasFocus = false;
            // Becomes the index of the focused row, or -1 with hasFocus false when no row has
            // focus.
            int focusedIndex = 0;
            while (true) {
                if (it.hasNext()) {
                    if (((View) it.next()).hasFocus()) {
                        hasFocus = true;
                        break;
                    }
                    focusedIndex++;
                } else {
                    focusedIndex = -1;
                    break;
                }
            }
            int nextIndex;
            // With no row focused, either key focuses the first visible row.
            if (!hasFocus) {
                nextIndex = 0;
            } else if (keyCode == 20) {
                nextIndex = focusedIndex + 1;
            } else {
                nextIndex = focusedIndex - 1;
            }
            // Stepping past the first or last row, e.g. down from index 2 of 3 rows, scrolls the
            // panel by 120 dp in the key's direction instead.
            if (nextIndex < 0 || nextIndex >= visibleViews.size()) {
                int scrollDistance = dpToPx(120);
                if (keyCode != 20) {
                    scrollDistance = -scrollDistance;
                }
                scroll.smoothScrollBy(0, scrollDistance);
                return true;
            }
            ((View) visibleViews.get(nextIndex)).requestFocus();
            return true;
        }
        return false;
    }

    public final void hideBanner() {
        View view = this.bannerView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    public final boolean isPanelVisible() {
        return this.panelShown;
    }

    /**
     * TV only: posts the same runnable twice, once on the next pass of the main loop and again
     * after 400 ms.
     */
    public final void scheduleTvRefresh() {
        if (!this.isTv) {
            return;
        }
        InfoPanelRunnable runnable = new InfoPanelRunnable(this, (byte) 3);
        View panel = this.panelView;
        panel.post(runnable);
        panel.postDelayed(runnable, 400L);
    }

    public final void setPagerForceAspectFit(boolean enabled) {
        applyForceAspectFit(this.viewPager, enabled);
    }

    /**
     * Apart from the null checks, these callbacks are empty; only onDestroy does work.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        owner.getClass();
    }

    /**
     * Stops everything the controller started: the animator, the load task and its pending redraw.
     * It then detaches from the lifecycle so no further events arrive.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        android.animation.ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        Job task = this.infoTask;
        if (task != null) {
            task.cancel((CancellationException) null);
        }
        if (this.infoLoad != null) {
            this.infoLoad.dropped = true;
        }
        View panel = this.panelView;
        panel.getClass();
        FrameLayout layout = (FrameLayout) panel.findViewById(R.id.infoPanelComposeHost);
        if (layout != null) {
            ViewUtils.setContent(layout, null);
        }
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    /**
     * Writes only when the value changes, avoiding a needless relayout; content without margin
     * params is left alone.
     */
    public final void setContentBottomMargin(int bottom) {
        android.view.ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = null;
        }
        if (marginLayoutParams == null || marginLayoutParams.bottomMargin == bottom) {
            return;
        }
        marginLayoutParams.bottomMargin = bottom;
        this.contentView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Same rule as setContentBottomMargin, applied to the right edge.
     */
    public final void setContentRightMargin(int right) {
        android.view.ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = null;
        }
        if (marginLayoutParams == null || marginLayoutParams.rightMargin == right) {
            return;
        }
        marginLayoutParams.rightMargin = right;
        this.contentView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Side layout on every TV, or on a large touch device in landscape (orientation 2).
     */
    public final boolean shouldUseSideLayout() {
        return this.isTv || (this.isLargeScreen && this.activity.getResources().getConfiguration().orientation == 2);
    }

    /**
     * Order matters: the layout switch runs first so sizes suit the new layout, then old details
     * are cleared, the known exif is shown at once, and the fuller load starts last.
     */
    public final void showInfo(HashMap exif, TypedHolder isMapPreviewVisible) {
        exif.getClass();
        boolean useSideLayout = shouldUseSideLayout();
        // The mode changed since the last call, so the old layout's margins, aspect-fit and
        // translation are undone before new params are built.
        if (useSideLayout != this.sideLayout) {
            android.animation.ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            setContentBottomMargin(this.baseBottomMargin);
            setContentRightMargin(this.baseRightMargin);
            if (this.sideLayout) {
                setPagerForceAspectFit(false);
            }
            this.sideLayout = useSideLayout;
            this.panelView.setTranslationX(0.0f);
            this.panelView.setTranslationY(0.0f);
            this.panelView.setBackgroundResource(this.sideLayout ? R.drawable.gallery_info_panel_side_bg : R.drawable.gallery_info_panel_bg);
            this.dragHandle.setVisibility(this.sideLayout ? 8 : 0);
            updateHeaderPadding();
            this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.sideLayout ? dpToPx(16) : 0, this.scrollView.getPaddingRight(), this.scrollView.getPaddingBottom());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.panelView.getLayoutParams();
            if (this.sideLayout) {
                layoutParams.width = -2;
                layoutParams.height = -1;
                layoutParams.gravity = 5;
            } else {
                layoutParams.width = -1;
                layoutParams.height = -2;
                layoutParams.gravity = 80;
            }
            this.panelView.setLayoutParams(layoutParams);
            // Sizes are recomputed only when the panel is shown and the container is laid out;
            // updateHeightBounds must run before computeDefaultHeight, which bounds its result by
            // min and max.
            if (this.panelShown && this.container.getWidth() > 0 && this.container.getHeight() > 0) {
                if (this.sideLayout) {
                    this.expandedWidth = computeDefaultWidth();
                    setPanelWidth(this.expandedWidth, true);
                    setPagerForceAspectFit(true);
                } else {
                    updateHeightBounds();
                    this.expandedHeight = computeDefaultHeight();
                    setPanelHeight(this.expandedHeight, true);
                }
            }
        }
        Job task = this.infoTask;
        if (task != null) {
            task.cancel((CancellationException) null);
        }
        String tag = LocalMediaUtils.TAG;
        GalleryInfoPanelView galleryInfoPanelView = this.panelView;
        galleryInfoPanelView.getClass();
        boolean shown = galleryInfoPanelView.isShown();
        View primaryMap = galleryInfoPanelView.findViewById(R.id.info_map_primary);
        boolean primaryMapVisible = primaryMap != null && primaryMap.getVisibility() == 0;
        View secondaryMap = galleryInfoPanelView.findViewById(R.id.info_map_secondary);
        boolean secondaryMapVisible = secondaryMap != null && secondaryMap.getVisibility() == 0;
        // A map already on screen keeps its views so it is not reset.
        boolean keepMapViews = shown && (primaryMapVisible || secondaryMapVisible);
        // Each listed view is hidden and each listed text cleared, so nothing from the previous
        // photo lingers, except entries of the second list while map views are kept.
        for (int id : LocalMediaUtils.fullMenuIds) {
            if (!keepMapViews || !ArrayUtils.contains(LocalMediaUtils.shareMenuIds, id)) {
                View hiddenView = galleryInfoPanelView.findViewById(id);
                if (hiddenView != null) {
                    hiddenView.setVisibility(8);
                }
            }
        }
        for (int textId : LocalMediaUtils.listMenuIds) {
            if (!keepMapViews || !ArrayUtils.contains(LocalMediaUtils.folderMenuIds, textId)) {
                TextView textView = (TextView) galleryInfoPanelView.findViewById(textId);
                if (textView != null) {
                    textView.setText("");
                }
            }
        }
        // When keepMapViews holds, the map and its snapshot are the only detail views spared.
        for (int detailId : new int[]{R.id.infoExifText, R.id.infoMap, R.id.infoMapSnapshot, R.id.infoLocationText, R.id.infoCaptionText, R.id.infoDetailText, R.id.infoAddress}) {
            if (!keepMapViews || (detailId != R.id.infoMap && detailId != R.id.infoMapSnapshot)) {
                View detailView = galleryInfoPanelView.findViewById(detailId);
                if (detailView != null) {
                    detailView.setVisibility(8);
                }
            }
        }
        GalleryActivity galleryActivity = this.activity;
        // A first pass with what exif already holds; the async load shows the details again once
        // it has added more.
        MediaHelper.showExifDetails(galleryActivity, galleryInfoPanelView, exif, true);
        // Marking the previous load dropped stops a redraw it has already posted from painting the
        // old photo over this one, which a cancel alone cannot reach.
        if (this.infoLoad != null) {
            this.infoLoad.dropped = true;
        }
        this.infoLoad = new InfoLoad(galleryActivity, galleryInfoPanelView, exif);
        this.infoTask = SharedUtils.startAsyncDefaults(LifecycleOwnerKt.getLifecycleScope(galleryActivity), Dispatchers.getIO(), null, this.infoLoad, 2);
        this.infoTask.invokeOnCompletion(new ActionDispatcher(this, (byte) 10));
        // The new photo's details start from the top.
        this.scrollView.scrollTo(0, 0);
        // Recorded only while null, so a later showInfo, made with the banner already hidden, does
        // not store GONE in its place.
        if (this.savedBannerVisibility == null) {
            View banner = this.bannerView;
            this.savedBannerVisibility = banner != null ? java.lang.Integer.valueOf(banner.getVisibility()) : null;
        }
        hideBanner();
        // Already open: there is no entry animation, only the side-layout post and the TV refresh.
        if (this.panelShown) {
            if (this.sideLayout) {
                this.viewPager.post(new InfoPanelRunnable(this, (byte) 1));
            }
            scheduleTvRefresh();
            return;
        }
        // Set before the post so that a second showInfo arriving before it runs takes the
        // already-open path.
        this.panelShown = true;
        android.animation.ValueAnimator runningAnimator = this.animator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        this.container.post(new InfoPanelRunnable(this, (byte) 2));
    }

    /**
     * Zero on TV and on smaller touch devices. Otherwise it is at least the toolbar button size,
     * so space is kept even before the toolbar has a measured height.
     */
    public final int getBottomToolbarInset() {
        if (this.isTv || !this.isLargeScreen) {
            return 0;
        }
        View toolbar = this.bottomToolbar;
        return Math.max(toolbar != null ? toolbar.getHeight() : 0, this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_bottom_toolbar_button));
    }

    /**
     * Does nothing while the panel is hidden.
     */
    public final void refreshScrollPadding() {
        if (this.panelShown) {
            updateScrollPadding();
        }
    }

    /**
     * The close button appears only in the side layout off TV, and the inner container's end
     * padding grows by 48 dp to make room for it.
     */
    public final void updateHeaderPadding() {
        boolean showClose;
        if (!this.sideLayout || this.isTv) {
            showClose = false;
        } else {
            showClose = true;
        }
        this.closeButton.setVisibility(showClose ? 0 : 8);
        View view = this.innerContainer;
        view.setPaddingRelative(view.getPaddingStart(), this.innerContainer.getPaddingTop(), (showClose ? dpToPx(48) : 0) + this.innerPaddingEnd, this.innerContainer.getPaddingBottom());
    }

    /**
     * Bottom padding is the toolbar inset plus 12 dp; e.g. an inset of 140 px at density 2 gives
     * 140 + 24 = 164.
     */
    public final void updateScrollPadding() {
        this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), getBottomToolbarInset() + dpToPx(12));
    }

    /**
     * Reports what the layout would be right now rather than the sideLayout field, which keeps its
     * old value until showInfo runs.
     */
    public final boolean getIsSideLayout() {
        return shouldUseSideLayout();
    }

    /**
     * showInfo's load, run on the IO dispatcher: the photo's metadata (cached, else read from the
     * file) is added to its details, which are then shown again on the main thread unless the
     * load was cancelled meanwhile.
     */
    public static final class InfoLoad implements Function2<CoroutineScope, Object, Object> {
        public final GalleryActivity activity;
        public final View panel;
        public final HashMap exif;
        /**
         * Set by the controller when this load is superseded, hidden or destroyed; the posted
         * redraw checks it before painting.
         */
        public volatile boolean dropped;

        public InfoLoad(GalleryActivity activity, View panel, HashMap exif) {
            this.activity = activity;
            this.panel = panel;
            this.exif = exif;
        }

        /**
         * Both metadata helpers receive the exif map, and the redraw reads that same map, so the
         * panel shows it again with whatever was added.
         */
        @Override
        public Object invoke(CoroutineScope scope, Object continuation) {
            if (MediaHelper.hasNoLocalType(this.exif)) {
                // A service photo: its place and camera come from its exif facet.
                MediaMetadataHelper.putExifFields(MediaMetadataParser.enrichMetadata(new FilterEntry((String) this.exif.get("id")), this.exif), this.activity, this.exif);
            } else {
                MediaStoreHelper2.loadMetadata(this.activity, this.exif, null);
            }
            // When the scope is no longer active, nothing is posted at all.
            if (CoroutineScopeKt.isActive(scope)) {
                // The load has finished when the post runs: only a cancel (a newer photo, hide,
                // destroy) drops its details.
                kotlinx.coroutines.Job job = kotlinx.coroutines.JobKt.getJob(scope.getCoroutineContext());
                this.panel.post(() -> {
                    if (!job.isCancelled() && !this.dropped) {
                        MediaHelper.showExifDetails(this.activity, this.panel, this.exif, true);
                    }
                });
            }
            return Unit.INSTANCE;
        }
    }
}
