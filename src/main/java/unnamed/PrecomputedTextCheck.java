/*
 * Accepts text only when it is a PrecomputedText instance; the byte argument goes unchanged to the
 * base span.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextCheck extends BaseTextSpan {
    public PrecomputedTextCheck(byte b) {
        super(b);
    }

    @Override
    public final boolean isSupported(CharSequence charSequence) {
        if (!(charSequence instanceof PrecomputedText)) {
            return false;
        }
        return true;
    }
}
