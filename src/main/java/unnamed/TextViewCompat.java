/*
 * Helpers for TextView that choose by Build.VERSION.SDK_INT between the platform call and a
 * fallback. They read and apply text metrics parameters (paint, direction heuristic, break
 * strategy, hyphenation), set padding and line spacing to reach a target baseline distance or line
 * height, forward compound drawable tints, and wrap or unwrap action mode callbacks. The fallbacks
 * work from the paint's font metrics, padding and line spacing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ActionMode;
import android.widget.TextView;

public abstract class TextViewCompat {
    /**
     * Both halves hold the same float bits; for example, 1.0f gives 0x3F8000003F800000. The mask
     * stops a negative int's sign extension from overwriting the upper half.
     */
    public static long packFloatPair(float f) {
        return ((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f) & 4294967295L);
    }

    public static int getFirstBaselineToTopHeight(TabTextView textView) {
        // The distance from the view's top edge to the first baseline. FontMetrics top is negative
        // above the baseline, so padding 10 and top -20 give 30.
        return textView.getPaddingTop() - textView.getPaint().getFontMetricsInt().top;
    }

    public static int getLastBaselineToBottomHeight(TabTextView textView) {
        // The distance from the last baseline to the bottom edge: bottom padding plus the positive
        // bottom metric.
        return textView.getPaddingBottom() + textView.getPaint().getFontMetricsInt().bottom;
    }

    public static TextMetricsParams getTextMetricsParams(TabTextView textView) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            return new TextMetricsParams(TextApi28.getParams(textView));
        }
        // The TextPaint copy constructor is used, so later changes to the view's paint do not
        // alter the returned params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password fields always measure left-to-right.
        if ((textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (i >= 28 && (textView.getInputType() & 15) == 3) {
            byte direction = Character.getDirectionality(TextApi28.getLocaleSamples(NotificationCompatHelper.getScripts(textView.getTextLocale()))[0].codePointAt(0));
            switch (direction) {
                case 1:
                case 2:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                default:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
            }
        } else {
            // A layout direction of 1 is right-to-left. Text directions 2 to 7 map to the matching
            // heuristics. Any other value (inherit or first-strong) gives FIRSTSTRONG_RTL in a
            // right-to-left layout and keeps FIRSTSTRONG_LTR otherwise.
            boolean defaultDirectionRtl = textView.getLayoutDirection() == 1;
            switch (textView.getTextDirection()) {
                case 2:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case 7:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (defaultDirectionRtl) {
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    }
                    break;
            }
        }
        return new TextMetricsParams(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        // getClass() throws NullPointerException for a null view before any branch runs. On API 24
        // and up the platform setter is used; below that, only TintableTextView views are tinted,
        // and any other view is left unchanged.
        textView.getClass();
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setCompoundDrawableTintList(colorStateList);
        } else if (textView instanceof TintableTextView) {
            ((TintableTextView) textView).setSupportCompoundDrawablesTintList(colorStateList);
        }
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        // The same API 24 split and null check as for the tint list, applied to the tint mode.
        textView.getClass();
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setCompoundDrawableTintMode(mode);
        } else if (textView instanceof TintableTextView) {
            ((TintableTextView) textView).setSupportCompoundDrawablesTintMode(mode);
        }
    }

    /**
     * A negative height goes to Guard.unreachable(). Below API 28, the font's top is used when
     * font padding is included and its ascent otherwise. Only a target larger than that magnitude
     * changes the top padding: target 40 and top -30 give padding 10. Anything smaller leaves the
     * padding as it is.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        if (i >= 0) {
            int i2 = Build.VERSION.SDK_INT;
            if (i2 >= 28) {
                TextApi28.setFirstBaselineHeight(textView, i);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
            if (i > Math.abs(top)) {
                textView.setPadding(textView.getPaddingLeft(), i + top, textView.getPaddingRight(), textView.getPaddingBottom());
                return;
            }
            return;
        }
        Guard.unreachable();
    }

    /**
     * Works from font metrics on every API level: bottom with font padding, descent without.
     * Target 20 and descent 8 set the bottom padding to 12, and targets no larger than that
     * magnitude change nothing.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int i) {
        if (i >= 0) {
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
            if (i > Math.abs(bottom)) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - bottom);
                return;
            }
            return;
        }
        Guard.unreachable();
    }

    public static void setLineHeightPx(TextView textView, int i) {
        if (i >= 0) {
            // Paint.getFontMetricsInt(null) returns the font's recommended line spacing. The
            // difference is added as extra spacing with a multiplier of 1: target 24 and spacing
            // 19 add 5. A negative target goes to Guard.unreachable().
            int lineHeight = textView.getPaint().getFontMetricsInt(null);
            if (i != lineHeight) {
                textView.setLineSpacing(i - lineHeight, 1.0F);
                return;
            }
            return;
        }
        Guard.unreachable();
    }

    public static void setLineHeightFromUnit(TextView textView, int i, float f) {
        // API 34 and up use the platform call. Earlier levels convert the value to pixels with
        // TypedValue.applyDimension and round it: 20 dp at density 2 gives 40 px.
        if (Build.VERSION.SDK_INT >= 34) {
            PlatformApiHelper.setLineHeight(textView, i, f);
        } else {
            setLineHeightPx(textView, Math.round(TypedValue.applyDimension(i, f, textView.getResources().getDisplayMetrics())));
        }
    }

    public static void checkTextMetricsSupport(TabTextView textView) {
        // Each path ends in throw null, so every call throws NullPointerException. Below API 29,
        // the params are computed first.
        if (Build.VERSION.SDK_INT >= 29) {
            throw null;
        }
        getTextMetricsParams(textView);
        throw null;
    }

    public static void applyTextMetricsParams(TabTextView textView, TextMetricsParams textMetricsParams) {
        int textV;
        // Maps the heuristic back to a View text direction: FIRSTSTRONG_RTL and FIRSTSTRONG_LTR
        // give 1, ANYRTL_LTR gives 2, LTR 3, RTL 4, LOCALE 5, and any other heuristic 1.
        TextDirectionHeuristic textDir = textMetricsParams.textDirection;
        if (textDir != TextDirectionHeuristics.FIRSTSTRONG_RTL) {
            if (textDir != TextDirectionHeuristics.FIRSTSTRONG_LTR) {
                if (textDir == TextDirectionHeuristics.ANYRTL_LTR) {
                    textV = 2;
                } else if (textDir == TextDirectionHeuristics.LTR) {
                    textV = 3;
                } else if (textDir == TextDirectionHeuristics.RTL) {
                    textV = 4;
                } else if (textDir == TextDirectionHeuristics.LOCALE) {
                    textV = 5;
                } else if (textDir == TextDirectionHeuristics.FIRSTSTRONG_LTR) {
                    textV = 6;
                } else {
                    textV = textDir == TextDirectionHeuristics.FIRSTSTRONG_RTL ? 7 : 1;
                }
            } else {
                textV = 1;
            }
        } else {
            textV = 1;
        }
        textView.setTextDirection(textV);
        // Paint.set copies the stored paint's settings into the view's own paint object.
        textView.getPaint().set(textMetricsParams.textPaint);
        textView.setBreakStrategy(textMetricsParams.breakStrategy);
        textView.setHyphenationFrequency(textMetricsParams.hyphenationFrequency);
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        // Only a wrapper is unwrapped, and only on API 26 and up; any other callback is returned
        // as given.
        if (!(callback instanceof ActionModeCallbackWrapper) || Build.VERSION.SDK_INT < 26) {
            return callback;
        }
        return ((ActionModeCallbackWrapper) callback).wrappedCallback;
    }

    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int i = Build.VERSION.SDK_INT;
        // Wraps only on API 26 and 27, and only a non-null callback that is not already a wrapper.
        if (i < 26 || i > 27 || (callback instanceof ActionModeCallbackWrapper) || callback == null) {
            return callback;
        }
        return new ActionModeCallbackWrapper(callback, textView);
    }
}
