/*
 * Span that applies a fixed letter spacing given in the same units as the text size, converting it
 * to the em-based value TextPaint takes.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {

    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        float textSize = textPaint.getTextSize() * textPaint.getTextScaleX();
        if (textSize == 0.0f) {
            return;
        }
        // Dividing by the scaled text size converts to ems: spacing 2 with text size 20 and scale
        // 1 gives 0.1 em; a zero size is skipped to avoid division by zero.
        textPaint.setLetterSpacing(this.letterSpacing / textSize);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        float textSize = textPaint.getTextSize() * textPaint.getTextScaleX();
        if (textSize == 0.0f) {
            return;
        }
        // Measurement uses the same value as drawing, so measured widths match what is painted.
        textPaint.setLetterSpacing(this.letterSpacing / textSize);
    }
}
