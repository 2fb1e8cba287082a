/*
 * Immutable text foreground holding one packed long color; equality, hashing, display text and
 * getFontSize all derive from that long, and it carries no brush.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Specifies custom color for a part of text.
 */
public final class ColorStyle implements TextForeground {
    public final long value;

    public ColorStyle(long j) {
        this.value = j;
        // 16L is the unspecified color value
        if (!(j != 16L)) {
            Preconditions.check("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override // unnamed.TextForeground
    public float getFontSize() {
        return ColorValue.toFloat(getValue());
    }

    @Override // unnamed.TextForeground
    public long getValue() {
        return this.value;
    }

    @Override // unnamed.TextForeground
    public BrushStyle getBrush() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorStyle)) {
            return false;
        }
        // Two instances are equal exactly when ColorEquality matches their longs, so distinct
        // objects with the same value compare equal.
        return ColorEquality.equalsImpl0(getValue(), ((ColorStyle) obj).getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same long that equals compares, keeping equal instances in the same hash
        // bucket.
        return StaticHelpers.hashLong(getValue());
    }

    @Override // unnamed.TextForeground
    public TextForeground merge(TextForeground other) {
        return MiscHelpersKt.mergeConstraints(this, other);
    }

    @Override // unnamed.TextForeground
    public TextForeground resolve(Function0 block) {
        // Only when this equals the shared unspecified instance is block invoked and its result
        // used; otherwise block never runs and this is returned.
        return equals(UnspecifiedStyle.instance) ? (TextForeground) block.invoke() : this;
    }

    @Override
    public String toString() {
        return "ColorStyle(value=" + ColorValue.toDisplayString(getValue()) + ')';
    }
}
