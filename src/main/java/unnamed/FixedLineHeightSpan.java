/*
 * Forces every line the span covers to a fixed pixel height by rescaling the descent and then
 * deriving the ascent.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float height) {
        this.lineHeight = height;
    }

    public final void chooseHeight(CharSequence charSequence, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fontMetricsInt) {
        int currentHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        // A zero or negative metric height would divide by zero below, so such lines keep their
        // metrics.
        if (currentHeight <= 0) {
            return;
        }
        int targetHeight = (int) (float) Math.ceil(this.lineHeight);
        // Scale the descent so the line keeps its proportions at the target height
        fontMetricsInt.descent = (int) Math.ceil((double) fontMetricsInt.descent * (targetHeight * 1.0f / currentHeight));
        // The ascent is taken from the rounded descent, so descent minus ascent is exactly
        // targetHeight. Example: descent 5, ascent -15 and lineHeight 30.2 give target 31, descent
        // ceil(7.75) = 8 and ascent -23.
        fontMetricsInt.ascent = fontMetricsInt.descent - targetHeight;
    }
}
