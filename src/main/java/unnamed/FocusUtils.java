/*
 * Focus-navigation helpers for Android view trees, plus one scheduling calculation.
 * collectFocusables walks a tree depth-first and appends each qualifying view to outViews. It
 * orders each group's children into rows, then orders each row, using scratch state held in static
 * fields of ConstantsHolder4: a rect pool, a view-to-rect map, the pendingCount cursor and the
 * defaultLevel direction flag. The scratch state is reset before the method recurses.
 * findNextFocus searches outward from root one ancestor at a time through findMatching, a
 * pre-order predicate search. computeDelay picks the next run time from override, backoff or
 * period inputs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public abstract class FocusUtils {
	
	// Adds the focusable views under the given view, children sorted in reading order
	public static final void collectFocusables(View view, ArrayList outViews, boolean axisChange) {
	  // A view qualifies only if it is visible, focusable and enabled and has non-zero width and
	  // height; when axisChange is set it must also be focusable in touch mode.
	  boolean visible = view.getVisibility() == View.VISIBLE && view.isFocusable() && view.isEnabled() && view.getWidth() > 0 && view.getHeight() > 0 && (!axisChange || view.isFocusableInTouchMode());
	  
	  if (!(view instanceof ViewGroup)) {
		  if (visible) {
	          outViews.add(view);
	      }
	  } else {
		  // The list size before descending lets the end of the method tell whether any descendant
		  // was added.
		  int incomingSize = outViews.size();
		  ViewGroup parent = (ViewGroup) view;
          // With FOCUS_BEFORE_DESCENDANTS the group is added ahead of its children; otherwise it
          // is added after them, and only as a fallback.
          boolean expandable = parent.getDescendantFocusability() == ViewGroup.FOCUS_BEFORE_DESCENDANTS;
          if (visible && expandable) {
              outViews.add(view);
          }
          if (parent.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
              int childCount = parent.getChildCount();
              View[] children = new View[childCount];
              for (int i = 0; i < childCount; i++) {
                  children[i] = parent.getChildAt(i);
              }
              boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
              ViewComparator orderedViewComparator = ConstantsHolder4.quaternaryFactory;
              ViewComparator viewComparator = ConstantsHolder4.tertiaryFactory;
              RectPool tempRectPool = ConstantsHolder4.primaryFactory;
              FontMemoryCache rectHelper = ConstantsHolder4.secondaryFactory;
              // Ordering is skipped for a single child, which is visited as is.
              if (childCount >= 2) {
                  // Make sure the pool holds a rect for every child
                  int missing = childCount - tempRectPool.size;
                  for (int i1 = 0; i1 < missing; i1++) {
                      tempRectPool.add(new Rect());
                  }
                  // Each child's drawing rect is converted into the parent's coordinates and
                  // recorded in rectHelper, taking pooled rects in turn through the shared
                  // pendingCount cursor.
                  for (int i2 = 0; i2 < childCount; i2++) {
                      View view2 = children[i2];
                      Rect acquire = (Rect) tempRectPool.get(ConstantsHolder4.pendingCount++);
                      view2.getDrawingRect(acquire);
                      parent.offsetDescendantRectToMyCoords(view2, acquire);
                      rectHelper.put(view2, acquire);
                  }
                  if (childCount > 1) {
                      Arrays.sort(children, viewComparator);
                  }
                  Rect m2 = (Rect) rectHelper.get(children[0]);
                  int rowBottom = m2.bottom;
                  // The direction flag is set to -1 for right-to-left layouts and to 1 otherwise,
                  // before any row is sorted.
                  ConstantsHolder4.defaultLevel = rtl ? -1 : 1;
                  int rowStartIndex = 0;
                  for (int i3 = 0; i3 < childCount; i3++) {
                      Rect rectI = (Rect) rectHelper.get(children[i3]);
                      // A child whose top is at or below the running row bottom starts a new row
                      // and sorts the finished one. For example, with rects A(0..50), B(10..60)
                      // and C(60..100): B extends the row bottom to 60, then C starts a row, so A
                      // and B are sorted together.
                      if (rectI.top >= rowBottom) {
                          int i4 = i3 - rowStartIndex;
                          if (i4 > 1) {
                              ArrayUtils.sortRange(children, orderedViewComparator, rowStartIndex, i3);
                          }
                          rowBottom = rectI.bottom;
                          rowStartIndex = i3;
                      } else {
                          rowBottom = Math.max(rowBottom, rectI.bottom);
                      }
                  }
                  // The loop never closes the last row, so it is sorted here.
                  int i5 = childCount - rowStartIndex;
                  if (i5 > 1) {
                      ArrayUtils.sortRange(children, orderedViewComparator, rowStartIndex, childCount);
                  }
                  // The cursor and map are reset before the recursion below, so each child's own
                  // call starts at cursor 0 with an empty map; the rects stay in the pool for
                  // reuse.
                  ConstantsHolder4.pendingCount = 0;
                  rectHelper.clear();
              }
              for (int i6 = 0; i6 < childCount; i6++) {
                  collectFocusables(children[i6], outViews, axisChange);
              }
          }
          // A group that is not before-descendants is added after its children only if it
          // qualifies and none of its descendants were added.
          if (visible && !expandable && incomingSize == outViews.size()) {
              outViews.add(view);
          }
	  }
  }
  
  // Walks up from root towards variantStatsView looking for the next view in forward or backward order
  public static final View findNextFocus(View root, View variantStatsView, int i) {
	  // A search is made only for FOCUS_FORWARD with a nextFocusForwardId set, or for
	  // FOCUS_BACKWARD when root has an id; every other case returns null.
	  if (i != View.FOCUS_BACKWARD) {
		  if (i == View.FOCUS_FORWARD) {
			  int nextFocusForwardId = root.getNextFocusForwardId();
			  if (nextFocusForwardId != -1) {
				  // Each step up passes the level just searched as ignore, so that subtree is not
				  // searched twice. The walk stops on a match, at variantStatsView, or at a parent
				  // that is not a View.
				  IdPredicate predicate = new IdPredicate(nextFocusForwardId, (byte)1);
				  View view = null;
				  View currentView = root;
				  while (true) {
					  View next = findMatching(currentView, predicate, view);
					  if (next != null || currentView == variantStatsView) {
						  return next;
					  }
					  ViewParent parent = currentView.getParent();
					  if (parent == null || !(parent instanceof View)) {
						  break;
					  }
					  view = currentView;
					  currentView = (View) parent;
				  }
				  return null;
			  }
		  }
	  } else if (root.getId() != -1) {
		  // The backward search widens through ancestors the same way as the forward one, but
		  // matches with a FocusRelative built from both views.
		  FocusRelative predicate = new FocusRelative(variantStatsView, root, (byte)18);
		  View view = null;
		  View currentView = root;
		  while (true) {
			  View next = findMatching(currentView, predicate, view);
			  if (next != null || currentView == variantStatsView) {
				  return next;
			  }
			  ViewParent parent = currentView.getParent();
			  if (parent == null || !(parent instanceof View)) {
				  break;
			  }
			  view = currentView;
			  currentView = (View) parent;
		  }
		  return null;
	  }
	  return null;
  }
  
  public static long computeDelay(boolean fresh, int periodMode, x60 backoffPolicy, long backoffDelay, long lastEnqueueTime, int i, boolean firstRun, long periodDelay, long flexDelay, long flexLastRun, long nextScheduleTimeOverride) {
    // An override (anything but Long.MAX_VALUE) is used only when firstRun is set. When i is
    // non-zero it is raised to at least lastEnqueueTime + 900000; for example, lastEnqueueTime
    // 1000 with override 500000 gives 901000.
    if (nextScheduleTimeOverride != Long.MAX_VALUE && firstRun) {
      if (i != 0) {
          long j = lastEnqueueTime + 900000;
          if (nextScheduleTimeOverride < j) {
              return j;
          }
      }
      return nextScheduleTimeOverride;
    } else if (fresh) {
      // LINEAR backoff is backoffDelay * periodMode; any other policy is backoffDelay *
      // 2^(periodMode-1) through scalb. Either result is capped at 18000000. For example,
      // backoffDelay 30000 with periodMode 3 gives 90000 linear or 120000 otherwise.
      long j2 = backoffPolicy == x60.LINEAR ? backoffDelay * ((long) periodMode) : (long) Math.scalb((float) backoffDelay, periodMode - 1);
      if (j2 > 18000000L) {
          j2 = 18000000L;
      }
      return lastEnqueueTime + j2;
    } else if (firstRun) {
      // When i is non-zero the result is lastEnqueueTime + flexLastRun, as is. When i is zero the
      // base is lastEnqueueTime + periodDelay, and if flexDelay differs from flexLastRun their
      // difference is added. For example, 0 + 3600000 with flexLastRun 3600000 and flexDelay
      // 600000 gives 6600000.
      long nextRunFromPeriod = i == 0 ? lastEnqueueTime + periodDelay : lastEnqueueTime + flexLastRun;
      if (flexDelay == flexLastRun || i != 0) {
          return nextRunFromPeriod;
      }
      return flexLastRun - flexDelay + nextRunFromPeriod;
    } else if (lastEnqueueTime == -1) {
        return Long.MAX_VALUE;
    } else {
        return periodDelay + lastEnqueueTime;
    }
  }
  
  // Depth-first search for the first view accepted by the predicate, skipping the ignored child
  public static final View findMatching(View current, Function1 predicate, View ignore) {
	    // A node is tested before its children, and children are tried in index order, so the
	    // first match in pre-order wins.
	    if (((Boolean)predicate.invoke(current)).booleanValue()) {
	        return current;
	    }
	    if (current instanceof ViewGroup) {
	    	ViewGroup currentGroup = (ViewGroup) current;
	    	int childCount = currentGroup.getChildCount();
	    	for (int i = 0; i < childCount; i++) {
	    		View child = currentGroup.getChildAt(i);
	    		View next;
	    		// The ignore check applies at every depth, so that view's subtree is skipped
	    		// wherever it appears.
	    		if (child != ignore && (next = findMatching(child, predicate, ignore)) != null) {
	    			return next;
	    		}
	    	}
	    }
	    return null;
	}
}
