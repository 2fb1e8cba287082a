/*
 * A Runnable that applies one UI step to an ss5 controller, chosen by kind. Kinds 3 to 5 start
 * controller animators, and 5 also calls e with controller.v and 2000. Kind 2 re-flows buttons
 * between two view groups to fit the root's inner width. Kind 1 applies the controller's B flag to
 * the time bar and to the views in z. Kind 0 calls k(), and any other kind calls i(2).
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaybackControlUpdater implements Runnable {

    public final byte kind;
    public final ss5 controller;

    public PlaybackControlUpdater(ss5 controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                this.controller.m.start();
                this.controller.e(this.controller.v, 2000L);
                break;
            case 4:
                this.controller.n.start();
                break;
            case 3:
                this.controller.o.start();
                break;
            case 2:
                ss5 controller = this.controller;
                ValueAnimator valueAnimator = controller.s;
                View primaryProgressView = controller.l;
                View root = controller.a;
                ViewGroup target = controller.h;
                ViewGroup source = controller.g;
                if (source != null && target != null) {
                    int maxWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
                    // Moves every child of the target except its last back to the front of the
                    // source. Taking index count-2 and inserting at 0 each time preserves their
                    // order: target [a, b, X] gives source [a, b, ...].
                    while (target.getChildCount() > 1) {
                        int viewIndex = target.getChildCount() - 2;
                        View view = target.getChildAt(viewIndex);
                        target.removeViewAt(viewIndex);
                        source.addView(view, 0);
                    }

                    if (primaryProgressView != null) {
                        primaryProgressView.setVisibility(View.GONE);
                    }

                    // Sums c() for controller.j and every source child except the last, which is
                    // the width the row would need without overflow.
                    int totalWidth = ss5.c(controller.j);
                    final int children = source.getChildCount() - 1;
                    for (int index = 0; index < children; index++) {
                        totalWidth += ss5.c(source.getChildAt(index));
                    }

                    // Example: maxWidth 300, j width 50 and three source widths of 100 give 350.
                    // Adding l's 40 gives 390. Moving the first child leaves 290, which fits, so
                    // one view moves.
                    if (totalWidth > maxWidth) {
                        if (primaryProgressView != null) {
                            // Showing l costs width too, so its width is added before deciding how
                            // many views to move.
                            primaryProgressView.setVisibility(View.VISIBLE);
                            totalWidth += ss5.c(primaryProgressView);
                        }

                        ArrayList overflow = new ArrayList();
                        for (int index = 0; index < children; index++) {
                            View view = source.getChildAt(index);
                            totalWidth -= ss5.c(view);
                            overflow.add(view);
                            if (totalWidth <= maxWidth) {
                                break;
                            }
                        }

                        if (!overflow.isEmpty()) {
                            // The moved views are always a leading run of the source, so one
                            // removeViews(0, n) drops them all. Each is inserted before the
                            // target's last child, which keeps the original order.
                            source.removeViews(0, overflow.size());
                            for (int index = 0; index < overflow.size(); ++index) {
                                int location = target.getChildCount() - 1;
                                target.addView((View) overflow.get(index), location);
                            }
                        }
                    } else {
                        View secondaryProgressView = controller.i;
                        boolean isIndicatorVisible =
                                secondaryProgressView != null && secondaryProgressView.getVisibility() == View.VISIBLE;
                        // The animator s is started only when controller.i is visible and s is not
                        // already running, after cancelling r.
                        if (isIndicatorVisible && !valueAnimator.isStarted()) {
                            controller.r.cancel();
                            valueAnimator.start();
                        }

                    }
                }

                break;
            case 1:
                View v = this.controller.k;
                View tsView = this.controller.f;
                if (tsView != null) {
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the view keeps its layout
                    // space either way.
                    tsView.setVisibility(this.controller.B ? 0 : 4);
                }
                if (v != null) {
                    Resources res2 = this.controller.a.getResources();
                    int dim = res2.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams viewParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    if (viewParams != null) {
                        // With B set the bottom margin is 0; otherwise it is the
                        // exo_styled_progress_margin_bottom dimension in pixels.
                        viewParams.bottomMargin = this.controller.B ? 0 : dim;
                        v.setLayoutParams(viewParams);
                    }

                    if (v instanceof DefaultTimeBar) {
                        DefaultTimeBar fadingView = (DefaultTimeBar) v;
                        Rect bounds = fadingView.seekBounds;
                        ValueAnimator animator = fadingView.scrubberScalingAnimator;
                        // With B set, any running scaling animation is cancelled, scrubber padding
                        // is disabled and the scale is 0. Without B, A == 1 gives scale 0 with
                        // padding, A == 3 leaves the bar untouched, and any other A gives scale 1.
                        if (this.controller.B) {
                            if (animator.isStarted()) {
                                animator.cancel();
                            }

                            fadingView.scrubberPaddingDisabled = true;
                            fadingView.scrubberScale = 0.0F;
                            fadingView.invalidate(bounds);
                        } else {
                            int state = this.controller.A;
                            if (state == 1) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }

                                fadingView.scrubberPaddingDisabled = false;
                                fadingView.scrubberScale = 0.0F;
                                fadingView.invalidate(bounds);
                            } else if (state != 3) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }

                                fadingView.scrubberPaddingDisabled = false;
                                fadingView.scrubberScale = 1.0F;
                                fadingView.invalidate(bounds);
                            }
                        }
                    }
                }

                Iterator views = this.controller.z.iterator();

                while (views.hasNext()) {
                    View visibilityView = (View) views.next();
                    // A view becomes INVISIBLE only when B is set and ss5.j returns true for it;
                    // every other view is made VISIBLE.
                    visibilityView.setVisibility(!this.controller.B || !ss5.j(visibilityView) ? 0 : 4);
                }

                // Returning here has the same effect as break, because nothing follows the switch.
                return;
            case 0:
                this.controller.k();
                break;
            default:
                this.controller.i(2);
        }

    }
}
