/*
 * Adds the bounds of each text line that overlaps a vertical range to a CursorAnchorInfo builder.
 * The first and last line indices come from the layout's lineForVertical at the range's top and
 * bottom. Each line's left and right edges come from the Subscription, and its top and bottom from
 * the layout.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorBoundsHelper {

    public static final CursorAnchorInfo.Builder addVisibleLines(CursorAnchorInfo.Builder builder, Subscription textSelectionManager, FloatBounds textLayoutResult) {
        LineLayout textLayoutResult1;
        int i;

        // With empty bounds no lines are added and the builder is returned unchanged.
        if (!textLayoutResult.isEmpty()) {
            float f = textLayoutResult.top;
            textLayoutResult1 = textSelectionManager.layout;
            int lineForVertical = textLayoutResult1.lineForVertical(f);
            int paragraphEnd = textLayoutResult1.lineForVertical(textLayoutResult.bottom);
            // The loop is inclusive at both ends, so a range inside a single line still adds that
            // line once.
            for (i = lineForVertical; i <= paragraphEnd; i++) {
                float lineLeft = textSelectionManager.getLineLeft(i);
                float lineTop = textLayoutResult1.getLineTop(i);
                float lineRight = textSelectionManager.getLineRight(i);
                float lineBottom = textLayoutResult1.getLineBottom(i);
                builder.addVisibleLineBounds(lineLeft, lineTop, lineRight, lineBottom);
            }
        }
        // Returns the same builder it was given, so calls can be chained.
        return builder;
    }
}
