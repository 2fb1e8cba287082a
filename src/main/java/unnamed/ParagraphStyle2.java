/*
 * An immutable style value made of a font family, font list, weight, start and end brushes with
 * their stops, stroke settings, alpha and scale. equals and hashCode use all fourteen fields, so
 * instances can serve as map keys or be deduplicated.
 */
package unnamed;

import java.util.List;

public final class ParagraphStyle2 extends StyleNode {
   public final String fontFamily;
   public final List fontList;
   public final int weight;
   public final BrushStyle startBrush;
   public final float startStop;
   public final BrushStyle endBrush;
   public final float endStop;
   public final float strokeWidth;
   public final int lineCap;
   public final int lineJoin;
   public final float miterLimit;
   public final float dashOffset;
   public final float alpha;
   public final float scale;

   public ParagraphStyle2(String fontFamily, List fontList, int weight, BrushStyle startBrush, float startStop,
      BrushStyle endBrush, float endStop, float strokeWidth, int lineCap, int lineJoin, float miterLimit, float dashOffset, float alpha,
      float scale) {
      this.fontFamily = fontFamily;
      this.fontList = fontList;
      this.weight = weight;
      this.startBrush = startBrush;
      this.startStop = startStop;
      this.endBrush = endBrush;
      this.endStop = endStop;
      this.strokeWidth = strokeWidth;
      this.lineCap = lineCap;
      this.lineJoin = lineJoin;
      this.miterLimit = miterLimit;
      this.dashOffset = dashOffset;
      this.alpha = alpha;
      this.scale = scale;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && ParagraphStyle2.class == o.getClass()) {
         ParagraphStyle2 style = (ParagraphStyle2)o;
         // fontFamily must be non-null here. Brushes and the font list may be null, and two nulls
         // count as equal.
         return this.fontFamily.equals(style.fontFamily)
               && AppUtils.equalsNullable(this.startBrush, style.startBrush)
               && this.startStop == style.startStop
               && AppUtils.equalsNullable(this.endBrush, style.endBrush)
               && this.endStop == style.endStop
               && this.strokeWidth == style.strokeWidth
               && this.lineCap == style.lineCap
               && this.lineJoin == style.lineJoin
               && this.miterLimit == style.miterLimit
               && this.dashOffset == style.dashOffset
               && this.alpha == style.alpha
               && this.scale == style.scale
               && this.weight == style.weight
               && AppUtils.equalsNullable(this.fontList, style.fontList);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The hash is an order-dependent polynomial with multiplier 31, so reordering these steps
      // changes every hash value.
      int familyHash = this.fontFamily.hashCode();
      int hash = MessageBuilder.hashStep(familyHash * 31, 31, this.fontList);
      BrushStyle brush = this.startBrush;
      int brushHash;
      if (brush != null) {
         brushHash = brush.hashCode();
      } else {
         brushHash = 0;
      }

      // A null brush adds 0. For example, a running hash of 7 becomes (7 + 0) * 31 = 217.
      hash = (hash + brushHash) * 31;
      float value = this.startStop;
      hash = IntrinsicsHelper.hashFloat(value, hash, 31);
      brush = this.endBrush;
      brushHash = 0;
      if (brush != null) {
         brushHash = brush.hashCode();
      }

      hash = (hash + brushHash) * 31;
      value = this.endStop;
      hash = IntrinsicsHelper.hashFloat(value, hash, 31);
      value = this.strokeWidth;
      // lineCap is added after the strokeWidth step, and lineJoin is mixed in before the
      // multiplier is applied again.
      hash = IntrinsicsHelper.hashFloat(value, hash, 31) + this.lineCap;
      hash = (hash * 31 + this.lineJoin) * 31;
      value = this.miterLimit;
      hash = IntrinsicsHelper.hashFloat(value, hash, 31);
      value = this.dashOffset;
      hash = IntrinsicsHelper.hashFloat(value, hash, 31);
      value = this.alpha;
      hash = IntrinsicsHelper.hashFloat(value, hash, 31);
      value = this.scale;
      // weight is added last without being multiplied, so weights 1 and 2 differ by exactly 1 in
      // the hash.
      return IntrinsicsHelper.hashFloat(value, hash, 31) + this.weight;
   }
}
