/*
 * Lets this layout sit in a horizontal LinearLayout aligned on the visible top or bottom edge of
 * the text inside it, rather than on a normal baseline. Once it is attached, a pre-draw listener
 * walks the whole view subtree and measures the ink bounds of each laid-out text line with that
 * TextView's paint. It keeps the topmost or bottommost edge as the cached baseline and requests a
 * new layout when that value changes. getBaseline hands the cached value to the parent, so
 * alignment settles one layout pass after the text is first laid out.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OpticalEdgeLinearLayout extends LinearLayout {
	public static final int NO_ALIGNMENT = 0;
	// 1 aligns to the top edge of the drawn text, 2 to its bottom edge.
	public int alignmentEdge = NO_ALIGNMENT;
	/**
	 * Cached edge offset from this layout's top; -1 means not yet computed, the state
	 * setAlignmentEdge restores.
	 */
	public int baseline = -1;
	public final Rect textBounds = new Rect();

	public OpticalEdgeLinearLayout(Context context) {
		super(context);
	}

	public OpticalEdgeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlignmentEdge(int edge) {
		if (alignmentEdge != edge) {
			alignmentEdge = edge;
			baseline = -1;
			requestLayout();
		}
	}

	@Override
	public int getBaseline() {
		if (alignmentEdge == NO_ALIGNMENT || !(getParent() instanceof LinearLayout) || ((LinearLayout)getParent()).getOrientation() != LinearLayout.HORIZONTAL) {
			return super.getBaseline();
		}
		// Before the first pre-draw pass the cache is -1, so edge 2 falls back to the bottom and
		// any other edge to 0; a cached value is clamped to the measured height.
		return baseline >= 0 ? Math.min(baseline, getMeasuredHeight()) : (alignmentEdge == 2 ? getMeasuredHeight() : 0);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	@Override
	public final void onDetachedFromWindow() {
		ViewTreeObserver observer = getViewTreeObserver();
		if (observer.isAlive()) {
			observer.removeOnPreDrawListener(preDrawListener);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Returning true lets the frame draw. A new layout follows only when the edge moved, so once
	 * the value is stable the loop stops.
	 */
	public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
		int value = computeEdge(OpticalEdgeLinearLayout.this, 0);
		if (value != Integer.MIN_VALUE && value != baseline) {
			baseline = value;
			requestLayout();
		}
		return true;
	};

	/** Returns the topmost or bottommost visible text edge below the view, or Integer.MIN_VALUE if there is none. */
	public final int computeEdge(View view, int totalOffset) {
		// A hidden or fully transparent view contributes nothing, and neither does its whole
		// subtree.
		if (view.getVisibility() != VISIBLE ||
			view.getAlpha() <= 0.f) {
			return Integer.MIN_VALUE;
		}
		int value = Integer.MIN_VALUE;
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			Layout layout = tv.getLayout();
			if (layout != null && layout.getLineCount() != 0 && !TextUtils.isEmpty(layout.getText())) {
				CharSequence chars = layout.getText();
				int firstLineBaseline = layout.getLineBaseline(0);
				for (int i = 0; i < layout.getLineCount(); i++) {
					int start = layout.getLineStart(i);
					int end = layout.getLineVisibleEnd(i);
					if (start < end) {
						String substr = chars.subSequence(start, end).toString();
						Paint p = tv.getPaint();
						p.getTextBounds(substr, 0, substr.length(), textBounds);
						if (!textBounds.isEmpty()) {
							int lineNTop = tv.getBaseline() + totalOffset - tv.getScrollY();
							int lineNBaseline = lineNTop + layout.getLineBaseline(i) - firstLineBaseline;
							int lineNEdge = lineNBaseline + (alignmentEdge == 1 ? textBounds.top : textBounds.bottom);
							if (lineNEdge != Integer.MIN_VALUE) {
								if (value == Integer.MIN_VALUE) {
									value = lineNEdge;
								}
								else {
									if (alignmentEdge == 1) {
										value = Math.min(value, lineNEdge);
									}
									else {
										value = Math.max(value, lineNEdge);
									}
								}
							}
						}
					}
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Offsets build up from the root call's 0, minus each parent's scroll, so every
				// edge is measured from this layout's top.
				int childTop = child.getTop() + totalOffset - group.getScrollY();
				int childEdge = computeEdge(child, childTop);
				if (childEdge != Integer.MIN_VALUE) {
					if (value == Integer.MIN_VALUE) {
						value = childEdge;
					}
					else {
						if (alignmentEdge == 1) {
							value = Math.min(value, childEdge);
						}
						else {
							value = Math.max(value, childEdge);
						}
					}
				}
			}
		}
		return value;
	}
}
