/*
 * Reports start and end scroll offsets and paddings taken from a carousel layout manager. The byte
 * kind chooses between two variants. Kind 0 pads the start by D() and subtracts E() from the end
 * offset. Every other kind subtracts C() from the start offset, reports F() as end padding and may
 * pad the end by n.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollBounds extends BoxReader2 {
   public final byte $ScrollBoundsKind;
   public final CarouselLayoutManager layoutManager;

   public CarouselScrollBounds(CarouselLayoutManager layoutManager, byte scrollBoundsKind) {
      // The superclass receives 0 when the kind is 1 and 1 for any other kind, including 0.
      super(scrollBoundsKind == 1?0:1);
      this.$ScrollBoundsKind = scrollBoundsKind;
      this.layoutManager = layoutManager;
   }

   @Override
   public final int getStartScrollOffset() {
      CarouselLayoutManager manager = this.layoutManager;
      switch(this.$ScrollBoundsKind) {
      case 0:
         return manager.o;
      default:
         // For kinds other than 0, C() is subtracted from the start offset instead of being
         // reported as start padding.
         return manager.o - manager.C();
      }
   }

   @Override
   public final int getStartScrollPadding() {
      switch(this.$ScrollBoundsKind) {
      case 0:
         return this.layoutManager.D();
      default:
         return 0;
      }
   }

   @Override
   public final int getEndScrollOffset() {
      CarouselLayoutManager manager = this.layoutManager;
      switch(this.$ScrollBoundsKind) {
      case 0:
         return manager.n - manager.E();
      default:
         return manager.n;
      }
   }

   @Override
   public final int getEndScrollPadding() {
      int padding = 0;
      switch(this.$ScrollBoundsKind) {
      case 0:
         break;
      default:
         CarouselLayoutManager manager = this.layoutManager;
         // For kinds other than 0, the end padding is manager.n only when F0() returns true;
         // otherwise it is 0.
         if(manager.F0()) {
            padding = manager.n;
         }
         break;
      }
      return padding;
   }

   @Override
   public final int getScrollPaddingEnd() {
      switch(this.$ScrollBoundsKind) {
      case 0:
         return 0;
      default:
         return this.layoutManager.F();
      }
   }
}
