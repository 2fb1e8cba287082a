/*
 * Drag callback shared by bottom and side sheets; each method switches on type and reads the sheet
 * behavior's fields directly. Capture is allowed only for the behavior's own sheet view. During a
 * drag, a bottom sheet's new top goes to y, while a side sheet moves a related view's margins. On
 * release, velocity and position choose a state number passed back to the behavior, and the clamp
 * methods hold the view within the sheet's range.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends DragCallback {

  /**
   * Cast to BottomSheetBehavior when type is 0 and to SideSheetBehavior otherwise, so the type
   * passed in must match this object.
   */
  public final IntStream behavior;

  // 0 for a bottom sheet, any other value for a side sheet.
  public final byte type;


  public SheetDragCallback(final IntStream behavior, final byte type) {
    this.type = type;
    this.behavior = behavior;
  }

  @Override
  public final boolean tryCaptureView(final View child, final int pointerId) {
    final boolean result;
    switch (type) {
      case 0: {
        final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
        final int state = bsb.N;
        // Capture is refused while N is 1 or d0 is set.
        if (state == 1 || bsb.d0) {
          return false;
        }
        // When N is 3 and the pointer matches b0, capture is also refused while the view held in X
        // can still scroll up.
        if (state == 3 && bsb.b0 == pointerId) {
          final Reference scrollingRef = bsb.X;
          final View scrollingChild = scrollingRef != null ? (View) scrollingRef.get() : null;
          if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
            return false;
          }
        }
        SystemClock.uptimeMillis();
        final Reference viewRef = bsb.W;
        // Otherwise only the view held in W is captured; a missing or cleared reference refuses
        // every view.
        result = viewRef != null && viewRef.get() == child;
        break;
      }
      default: {
        final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
        // Side sheet: capture needs h_2 other than 1 and the child to be the view held in p.
        result = ssb.h_2 != 1 && ssb.p != null && ssb.p.get() == child;
        break;
      }
    }
    return result;
  }

  @Override
  public final void onViewPositionChanged(final View changedView, final int left, final int top) {
    switch (type) {
      case 0:
        ((BottomSheetBehavior) behavior).y(top);
        break;
      default: {
        final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
        final Reference coplanarRef = ssb.q;
        final View coplanarView = coplanarRef != null ? (View) coplanarRef.get() : null;
        // Edge 0: leftMargin follows the sheet's right side, e.g. right 300 gives 300. Other edge:
        // with m 1080 and left 780, rightMargin becomes 300. Both apply only while left is at most
        // m.
        if (coplanarView != null) {
          final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coplanarView.getLayoutParams();
          if (marginLayoutParams != null) {
            final SheetEdgeState edgeState = ssb.a;
            final int viewLeft = changedView.getLeft();
            final int viewRight = changedView.getRight();
            switch (edgeState.edge) {
              case 0:
                if (viewLeft <= edgeState.sheet.m) {
                  marginLayoutParams.leftMargin = viewRight;
                }
                break;
              default: {
                final int edgeLimit = edgeState.sheet.m;
                if (viewLeft <= edgeLimit) {
                  marginLayoutParams.rightMargin = edgeLimit - viewLeft;
                }
                break;
              }
            }
            coplanarView.setLayoutParams(marginLayoutParams);
          }
        }
        final Set callbacks = ssb.v;
        if (!callbacks.isEmpty()) {
          final SheetEdgeState sheetEdgeState = ssb.a;
          switch (sheetEdgeState.edge) {
            case 0:
              sheetEdgeState.getEnd();
              sheetEdgeState.getStart();
              break;
            default: {
              final int position3 = sheetEdgeState.sheet.m;
              sheetEdgeState.getStart();
              break;
            }
          }
          final Iterator iterator = callbacks.iterator();
          while (iterator.hasNext()) {
            throw MessageBuilder.nextFailure(iterator);
          }
        }
        break;
      }
    }
  }

  @Override
  public final void onViewReleased(final View child, final float xVelocity, final float yVelocity) {
    // Settles to 3 unless a branch below picks another; the fallback is 5 on the first bottom path
    // and switches to 4 on the second.
    int settleToState = 3;
    int fallbackState = 5;
    switch (type) {
      case 0: {
        final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
        // Upward release: stays 3 unless b is false and top is below E, which gives 6.
        if (!(yVelocity < 0.0f)) {
          if (bsb.I && bsb.K(child, yVelocity)) {
            // A fast, mostly vertical downward fling (yVelocity above d, |x| below |y|) goes to 5
            // directly; otherwise position decides.
            if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > bsb.d)) {
              final int top = child.getTop();
              final int range = bsb.V;
              // Example: C() 0, V 2000, top 1200 is past the midpoint 1000, so 5; a top above it
              // gives 3, or 6 when b is false and top is no closer to C() than to E.
              if (top <= (bsb.C() + range) / 2) {
                if (!bsb.b && Math.abs(child.getTop() - bsb.C()) >= Math.abs(child.getTop() - bsb.E)) {
                  settleToState = 6;
                }
              } else {
                settleToState = fallbackState;
              }
            } else {
              settleToState = fallbackState;
            }
          } else {
            fallbackState = 4;
            // Mostly vertical downward motion: with b false, 6 if top is nearer E than G, else 4;
            // with b true, 4.
            if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
              if (!bsb.b) {
                final int top = child.getTop();
                if (Math.abs(top - bsb.E) < Math.abs(top - bsb.G)) {
                  settleToState = 6;
                } else {
                  settleToState = fallbackState;
                }
              } else {
                settleToState = fallbackState;
              }
            } else {
              // No vertical velocity or mostly horizontal motion: position alone decides. Example
              // with b false: E 800, G 1400, top 1000 gives distances 200 and 400, so 6.
              final int top = child.getTop();
              if (bsb.b) {
                // With b true, 4 when top is no closer to D than to G, else 3.
                if (Math.abs(top - bsb.D) >= Math.abs(top - bsb.G)) {
                  settleToState = fallbackState;
                }
              } else {
                final int middle = bsb.E;
                if (top < middle) {
                  if (top >= Math.abs(top - bsb.G)) {
                    settleToState = 6;
                  }
                } else if (Math.abs(top - middle) < Math.abs(top - bsb.G)) {
                  settleToState = 6;
                } else {
                  settleToState = fallbackState;
                }
              }
            }
          }
        } else if (!bsb.b) {
          final int top = child.getTop();
          SystemClock.uptimeMillis();
          if (top > bsb.E) {
            settleToState = 6;
          }
        }
        // The chosen state goes to L with true.
        bsb.L(child, settleToState, true);
        break;
      }
      default: {
        final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
        final boolean towardEdge;
        // Motion in the edge's direction (positive x for edge 0, negative otherwise) leaves the
        // state at 3 whatever the position.
        switch (ssb.a.edge) {
          case 0:
            towardEdge = xVelocity > 0.0f;
            break;
          default:
            towardEdge = xVelocity < 0.0f;
            break;
        }
        if (!towardEdge) {
          final SheetEdgeState sheetEdgeState = ssb.a;
          final boolean shouldHide;
          switch (sheetEdgeState.edge) {
            case 0: {
              final float position = child.getLeft();
              // Projects the position by k times the velocity. Example: k 0.1, xVelocity -2000,
              // left 100 gives |-200 + 100| = 100 > 0.5, so shouldHide is true.
              shouldHide = Math.abs(sheetEdgeState.sheet.k * xVelocity + position) > 0.5f;
              break;
            }
            default: {
              final float position = child.getRight();
              shouldHide = Math.abs(sheetEdgeState.sheet.k * xVelocity + position) > 0.5f;
              break;
            }
          }
          if (shouldHide) {
            final boolean horizontalFling;
            switch (ssb.a.edge) {
              case 0:
                // A mostly horizontal release faster than 500 settles to 5; both edges use the
                // same test.
                horizontalFling = Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
                break;
              default:
                horizontalFling = Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
                break;
            }
            if (!horizontalFling) {
              final SheetEdgeState sheetEdgeState2 = ssb.a;
              boolean pastMiddle = false;
              switch (sheetEdgeState2.edge) {
                case 0:
                  // Without such a fling, 5 only if the sheet is past the midpoint: right below
                  // (start - end) / 2 for edge 0, left beyond (start + m) / 2 otherwise.
                  if (child.getRight() < (sheetEdgeState2.getStart() - sheetEdgeState2.getEnd()) / 2) {
                    pastMiddle = true;
                  }
                  break;
                default: {
                  final int viewLeft = child.getLeft();
                  final int edgeLimit = sheetEdgeState2.sheet.m;
                  if (viewLeft > (sheetEdgeState2.getStart() + edgeLimit) / 2) {
                    pastMiddle = true;
                  }
                  break;
                }
              }
              if (pastMiddle) {
                settleToState = 5;
              }
            } else {
              settleToState = 5;
            }
          } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
            final int viewLeft = child.getLeft();
            if (Math.abs(viewLeft - ssb.a.getStart()) >= Math.abs(viewLeft - ssb.a.getEnd())) {
              settleToState = 5;
            }
          } else {
            settleToState = 5;
          }
        }
        // The chosen state goes to y with true.
        ssb.y(child, settleToState, true);
        break;
      }
    }
  }

  @Override
  public int getMaxDragRange() {
    switch (type) {
      case 0:
        final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
        return (bsb.I ? bsb.V : bsb.G);
      default:
        return super.getMaxDragRange();
    }
  }

  @Override
  public int getHorizontalDragRange(final View child) {
    switch (type) {
      case 1:
        final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
        // Only type 1 returns l plus o; type 0 and any other value use the base range.
        return ssb.l + ssb.o;
      default:
        return super.getHorizontalDragRange(child);
    }
  }

  @Override
  public final int clampViewTop(final View child, final int top) {
    final int clampedViewTop;
    switch (type) {
      case 0:
        // The bottom sheet's top is bounded by C() and getMaxDragRange(); side sheets keep their
        // current top.
        clampedViewTop = IntMath.clamp(top, ((BottomSheetBehavior) behavior).C(), this.getMaxDragRange());
        break;
      default:
        clampedViewTop = child.getTop();
        break;
    }
    return clampedViewTop;
  }

  @Override
  public final int clampHorizontal(final View child, final int left) {
    switch (type) {
      case 0:
        // Bottom sheets never move sideways: the current left is kept.
        return child.getLeft();
      default: {
        final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
        final SheetEdgeState minState = ssb.a;
        final int min;
        switch (minState.edge) {
          case 0:
            // Edge 0 allows -l to o; the other edge allows getStart() to m.
            min = -minState.sheet.l;
            break;
          default:
            min = minState.getStart();
            break;
        }
        final SheetEdgeState maxState = ssb.a;
        final int max;
        switch (maxState.edge) {
          case 0:
            max = maxState.sheet.o;
            break;
          default:
            max = maxState.sheet.m;
            break;
        }
        return IntMath.clamp(left, min, max);
      }
    }
  }

  @Override
  public final void onEdgeStateChanged(final int state) {
    switch (type) {
      case 0:
        // When the drag state becomes 1, 1 is passed to J if the bottom behavior's K is set, or to
        // w if the side behavior's g is set.
        if (state == 1) {
          final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
          if (bsb.K) {
            bsb.J(1);
          }
        }
        break;
      default:
        if (state == 1) {
          final SideSheetBehavior ssb = (SideSheetBehavior) behavior;
          if (ssb.g) {
            ssb.w(1);
          }
        }
        break;
    }
  }
}
