/*
 * Holds paragraph-level text settings as an immutable value. The constructor checks that a
 * specified line height is not negative, merge combines with another style through th5.a, and
 * equals, hashCode and toString treat every field as part of the value.
 */
package unnamed;

public final class ParagraphStyle implements zl {
   public final int textAlign;
   public final int textDirection;
   public final long lineHeight;
   public final vr7 textIndent;
   public final ar5 platformStyle;
   public final k64 lineHeightStyle;
   public final int lineBreak;
   public final int hyphens;
   public final ss7 textMotion;

   public ParagraphStyle(int textAlign, int textDirection, long lineHeight, vr7 textIndent, ar5 platformStyle, k64 lineHeightStyle, int lineBreak, int hyphens, ss7 textMotion) {
      this.textAlign = textAlign;
      this.textDirection = textDirection;
      this.lineHeight = lineHeight;
      this.textIndent = textIndent;
      this.platformStyle = platformStyle;
      this.lineHeightStyle = lineHeightStyle;
      this.lineBreak = lineBreak;
      this.hyphens = hyphens;
      this.textMotion = textMotion;
      jt7[] unitTypes = it7.b;
      // A lineHeight equal to it7.c skips the check. Any other value whose it7.c reading is
      // negative goes to am3.b with a message. A NaN reading also fails the >= 0 test, so it is
      // reported too.
      if (!it7.a(lineHeight, it7.c) && !(it7.c(lineHeight) >= 0.0F)) {
         am3.b("lineHeight can't be negative (" + it7.c(lineHeight) + ")");
      }

   }

   public final ParagraphStyle merge(ParagraphStyle other) {
      // A null other returns this unchanged. Otherwise th5.a receives this and every field of
      // other, so the rule for which side wins per field lives there, not here.
      return other == null ? this : th5.a(this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent, other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ParagraphStyle) {
            ParagraphStyle style = (ParagraphStyle) other;
            int otherTextAlign = style.textAlign;
            // lineHeight is compared through it7.a and nullable objects through op3.e. A field
            // added to the class must be compared here and folded into hashCode in the same way,
            // or equal styles could hash differently.
            if (this.textAlign == otherTextAlign && textDirection == style.textDirection && it7.a(lineHeight, style.lineHeight)
                  && op3.e(textIndent, style.textIndent) && op3.e(platformStyle, style.platformStyle)
                  && op3.e(lineHeightStyle, style.lineHeightStyle) && lineBreak == style.lineBreak
                  && hyphens == style.hyphens && op3.e(textMotion, style.textMotion)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31. lineHeight contributes through
      // wc4.x, and a null object field contributes 0.
      int result = (textAlign * 31 + this.textDirection) * 31;
      jt7[] unitTypes = it7.b;
      result = (wc4.x(lineHeight) + result) * 31;
      vr7 textIndent = this.textIndent;
      result = (result + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
      ar5 platformStyle = this.platformStyle;
      result = (result + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
      k64 lineHeightStyle = this.lineHeightStyle;
      result = (((result + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31 + lineBreak) * 31 + hyphens) * 31;
      ss7 textMotion = this.textMotion;
      return result + (textMotion != null ? textMotion.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // The int codes are rendered through aq7.a, kq7.a, e64.a and df3.a, and lineHeight through
      // it7.d, rather than printed as raw numbers.
      return "ParagraphStyle(textAlign=" + aq7.a(this.textAlign) + ", textDirection=" + kq7.a(this.textDirection) + ", lineHeight=" + it7.d(this.lineHeight) + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle + ", lineBreak=" + e64.a(this.lineBreak) + ", hyphens=" + df3.a(this.hyphens) + ", textMotion=" + this.textMotion + ")";
   }
}
