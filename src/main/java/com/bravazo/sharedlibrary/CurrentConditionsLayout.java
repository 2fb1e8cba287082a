/*
 * A LinearLayout that finds where drawn text ends inside its descendants, and keeps a pre-draw
 * listener registered while it is attached to a window. findTextBottom walks a view subtree
 * depth-first and carries each child's top into the caller's coordinates as it goes. For a text
 * view it measures the glyph bounds of the last line that draws anything, and the lowest result in
 * the subtree wins. The Rect used for measuring is a shared scratch object, so calls must not
 * overlap.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ConditionsPreDrawListener;

public class CurrentConditionsLayout extends LinearLayout {

    public static final int NO_FLAGS = 0;

    /**
     * Built around this layout, added in onAttachedToWindow and removed in onDetachedFromWindow.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ConditionsPreDrawListener(this, (byte) 0);

    /**
     * Scratch rectangle that getTextBounds overwrites for each measured line, so no value survives
     * between calls.
     */
    public final Rect textBounds = new Rect();
    public final Rect bounds = new Rect();
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final TextPaint textPaint = new TextPaint();

    /**
     * Sentinel meaning "no measurable text"; a real coordinate can't reach Integer.MIN_VALUE in
     * practice.
     */
    private static final int NO_BASELINE = Integer.MIN_VALUE;

    /**
     * topOfChild is the child's top in the caller's coordinate space. The result is in that same
     * space, or NO_BASELINE when nothing in the subtree draws text.
     */
    public final int findTextBottom(View child, int topOfChild) {
        // Hidden or fully transparent views, and their whole subtrees, add nothing to the result.
        if (child.getVisibility() != VISIBLE || child.getAlpha() <= 0.0f) {
            return NO_BASELINE;
        }
        int bottom = NO_BASELINE;

        if (child instanceof TextView textView) {
            final Layout layout = textView.getLayout();
            if (layout != null && layout.getLineCount() != 0 && !TextUtils.isEmpty(layout.getText())) {
                final CharSequence text = layout.getText();
                // Baseline of the first line inside the layout; later lines are measured against
                // it, because the view reports only a first-line baseline.
                final int baseline = layout.getLineBaseline(0);

                // iterate from the last line up until we find something to measure
                for (int i = layout.getLineCount() - 1; i >= 0; --i) {
                    final int start = layout.getLineStart(i);
                    int end = layout.getLineVisibleEnd(
                            i); // use lineVisibleEnd to ignore trailing whitespace
                    if (start >= end) {
                        continue;
                    }

                    String sub = text.subSequence(start, end).toString();
                    final TextPaint textPaint = textView.getPaint();
                    // Measures the real ink of the trimmed line, so a line of spaces or invisible
                    // glyphs gives empty bounds and the loop moves up a line.
                    textPaint.getTextBounds(sub, 0, sub.length(), textBounds);
                    if (textBounds.isEmpty()) {
                        continue;
                    }

                    // the baseline of the view may be different than the baseline of the last
                    // line, so compute how much they are offset.
                    int topOfTextView = topOfChild + textView.getBaseline() - textView.getScrollY();
                    // For example, topOfChild 100, view baseline 30 and scrollY 0 put the first
                    // baseline at 130. A last-line baseline of 90 against a first of 20 adds 70,
                    // and a glyph bottom of 6 gives 206.
                    bottom = topOfTextView + layout.getLineBaseline(i) - baseline
                            + textBounds.bottom;
                    break;
                }
            }
        }

        if (child instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                final View view = group.getChildAt(i);
                // Each grandchild's top is its position in the group, shifted by the group's own
                // offset and by how far the group has scrolled.
                int topOfTextView = view.getTop() + topOfChild - group.getScrollY();
                int result = findTextBottom(view, topOfTextView);
                if (result != NO_BASELINE) {
                    // The larger y is lower on screen, so the lowest text across all children is
                    // kept.
                    if (bottom != NO_BASELINE) {
                        bottom = Math.max(bottom, result);
                    } else {
                        bottom = result;
                    }
                }
            }
        }

        return bottom;
    }

    public CurrentConditionsLayout(Context context) {
        super(context);
    }

    public CurrentConditionsLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        final ViewTreeObserver observer = getViewTreeObserver();
        // removeOnPreDrawListener throws on a dead observer, so removal is skipped when the
        // observer has already been replaced.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        super.onDetachedFromWindow();
    }

}
