/*
 * Places three measured boxes inside a placement scope: a start box at the left edge, a middle box
 * positioned by the captured arrangement and border choices, and an end box flush with the right
 * edge. The constructor only stores the measurements and choices. Each call to invoke places all
 * three boxes in a single pass and then returns the unit marker. The vertical position of the
 * middle box stays 0 unless the border spec is CENTER or END.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CarouselKeylineLambda extends Lambda implements Function1 {
   public final MeasuredBox $startAnchor;
   public final int $containerSize;
   public final MeasuredBox $startKeyline;
   public final ArrangementProvider $alignment;
   public final long $containerSizeRaw;
   public final MeasuredBox $endKeyline;
   public final MeasureContext $keylines;
   public final BorderSpec $horizontalAlignment;
   public final int $keylineShift;
   public final int $keylineShiftMax;

   public CarouselKeylineLambda(MeasuredBox $startAnchor, int containerSize, MeasuredBox $startKeyline, ArrangementProvider $alignment, long $containerSizeRaw, MeasuredBox $endKeyline, MeasureContext $keylines, BorderSpec $horizontalAlignment, int $keylineShift, int $keylineShiftMax) {
      super(1);
      this.$startAnchor = $startAnchor;
      this.$containerSize = containerSize;
      this.$startKeyline = $startKeyline;
      this.$alignment = $alignment;
      this.$containerSizeRaw = $containerSizeRaw;
      this.$endKeyline = $endKeyline;
      this.$keylines = $keylines;
      this.$horizontalAlignment = $horizontalAlignment;
      this.$keylineShift = $keylineShift;
      this.$keylineShiftMax = $keylineShiftMax;
   }

   @Override
   public final Object invoke(Object o) {
      PlaceableScope scope = (PlaceableScope)o;
      MeasuredBox startAnchor = this.$startAnchor;
      int containerSize = this.$containerSize;
      int keylineY = 0;
      // The start box is centred vertically. For example, a container size of 100 and a box height
      // of 40 give y = 30.
      PlaceableScope.place(scope, startAnchor, 0, (containerSize - startAnchor.height) / 2);
      ArrangementProvider alignment = this.$alignment;
      MeasuredBox endKeyline = this.$endKeyline;
      MeasuredBox startKeyline = this.$startKeyline;
      long containerSizeRaw = this.$containerSizeRaw;
      int keylineX;
      // CENTER first centres the middle box horizontally, then shifts it so it overlaps neither
      // box beside it. For example, width 300 and box width 100 give x = 100, and a start box 120
      // wide then pushes x to 120.
      if(alignment.equals(MathUtils.CENTER)) {
         int keylineWidth = startKeyline.width;
         keylineX = (Sizes.widthOf(containerSizeRaw) - keylineWidth) / 2;
         int anchorWidth = startAnchor.width;
         int shift;
         // Keeps the keyline clear of the start anchor and the end keyline.
         if(keylineX < anchorWidth) {
            shift = anchorWidth - keylineX;
            keylineX += shift;
         } else if(keylineWidth + keylineX > Sizes.widthOf(containerSizeRaw) - endKeyline.width) {
            // Here the shift is negative and pulls the box left. For example, width 300, end width
            // 80, box width 100 and x = 150 give 250 > 220, so the shift is 300 - 80 - 250 = -30
            // and x becomes 120.
            shift = Sizes.widthOf(containerSizeRaw) - endKeyline.width - (startKeyline.width + keylineX);
            keylineX += shift;
         }
      } else if(alignment.equals(MathUtils.END)) {
         // END places the middle box directly against the left side of the end box.
         keylineX = Sizes.widthOf(containerSizeRaw) - startKeyline.width - endKeyline.width;
      } else {
         // Any other arrangement puts the box past the start box, or at the context's pixel value
         // for INTRINSIC_MAX if that is larger.
         keylineX = Math.max(this.$keylines.toPixels(ComposeHelper.INTRINSIC_MAX), startAnchor.width);
      }

      BorderSpec verticalAlignment = this.$horizontalAlignment;
      if(verticalAlignment.equals(MathUtils.CENTER)) {
         keylineY = (containerSize - startKeyline.height) / 2;
      } else if(verticalAlignment.equals(MathUtils.END)) {
         int keylineHeight = startKeyline.height;
         int keylineShift = this.$keylineShift;
         // With no shift the box sits on the bottom edge; otherwise it is raised by an offset.
         if(keylineShift == 0) {
            keylineY = containerSize - keylineHeight;
         } else {
            // For example, shift 30, height 40 and shift max 20 give offset 10 and bottom 50. With
            // a height of 100 nothing is clamped, so y = containerSize - 40 - 10.
            int offset = keylineShift - (keylineHeight - this.$keylineShiftMax);
            int bottom = keylineHeight + offset;
            // If the bottom would pass the container height, the offset is cut by the overshoot.
            // For example, bottom 120 against height 100 reduces it by 20. Math.max then keeps the
            // raise from going negative.
            int clamped = bottom > Sizes.heightOf(containerSizeRaw) ? offset - (bottom - Sizes.heightOf(containerSizeRaw)) : offset;
            keylineY = containerSize - startKeyline.height - Math.max(0, clamped);
         }
      }

      PlaceableScope.place(scope, startKeyline, keylineX, keylineY);
      // The end box is flush with the right edge and centred vertically, the same way as the start
      // box.
      PlaceableScope.place(scope, endKeyline, Sizes.widthOf(containerSizeRaw) - endKeyline.width, (containerSize - endKeyline.height) / 2);
      return VoidResult.INSTANCE;
   }
}
