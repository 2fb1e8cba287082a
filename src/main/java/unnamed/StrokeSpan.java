/*
 * A character span that switches text painting between fill and stroke according to a
 * TextDrawStyle. If the style equals FillDrawStyle.INSTANCE, the paint fills. If it is a
 * StrokeDrawStyle, the paint strokes with that style's width, miter, cap and join. Any other style
 * goes to Preconditions2.noMatchingBranch. As an UpdateAppearance span, it changes how text is
 * drawn rather than how it is laid out.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class StrokeSpan extends CharacterStyle implements UpdateAppearance {
    public final TextDrawStyle style;

    public StrokeSpan(TextDrawStyle type) {
        this.style = type;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        // A null paint is ignored.
        if (tp != null) {
            TextDrawStyle currentStyle = this.style;

            if (AppUtils.equalsNullable(currentStyle, FillDrawStyle.INSTANCE)) {
                tp.setStyle(Paint.Style.FILL);
            } else if (currentStyle instanceof StrokeDrawStyle) {
                tp.setStyle(Paint.Style.STROKE);
                StrokeDrawStyle stroke = (StrokeDrawStyle) currentStyle;

                tp.setStrokeWidth(stroke.width);
                tp.setStrokeMiter(stroke.miter);
                Paint.Cap capEnum;
                // Cap codes map as follows: 1 is round, 2 is square, and any other value is butt.
                // For example, a cap of 7 gives BUTT.
                switch (stroke.cap) {
                    case 1:
                        capEnum = Paint.Cap.ROUND;
                        break;
                    case 2:
                        capEnum = Paint.Cap.SQUARE;
                        break;
                    default:
                        capEnum = Paint.Cap.BUTT;
                }
                tp.setStrokeCap(capEnum);

                Paint.Join joinEnum;
                // Join codes map as follows: 1 is round, 2 is bevel, and anything else is miter.
                // Miter is the only join for which the miter limit set above takes effect.
                switch (stroke.join) {
                    case 1:
                        joinEnum = Paint.Join.ROUND;
                        break;
                    case 2:
                        joinEnum = Paint.Join.BEVEL;
                        break;
                    default:
                        joinEnum = Paint.Join.MITER;
                }
                tp.setStrokeJoin(joinEnum);

                // Clears any path effect already on the paint, so one left over from earlier
                // styling does not alter this stroke.
                tp.setPathEffect(null);
            } else {
                Preconditions2.noMatchingBranch();
            }
        }
    }
}
