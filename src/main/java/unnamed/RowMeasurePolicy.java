/*
 * Measures a row whose children may carry weights. measure_3p2s80s passes the constraint bounds,
 * the spacing and the children to dt9.b. Position assignment goes to the horizontal arrangement,
 * and placement is built by ia from the placeables and this policy. For intrinsic widths, fixed
 * children are summed and the widest per-weight width is scaled by the total weight. For intrinsic
 * heights, fixed children are sized first and the leftover is split among weighted ones.
 */
package unnamed;

import java.util.List;

/**
 * Measure policy of a row: weighted children share the space left over by the non-weighted ones.
 */
public final class RowMeasurePolicy implements mj4, ph6 {
   public final yr horizontalArrangement;
   public final ta verticalAlignment;

   public RowMeasurePolicy(yr horizontalArrangement, ta verticalAlignment) {
      this.horizontalArrangement = horizontalArrangement;
      this.verticalAlignment = verticalAlignment;
   }

   /**
    * Forwards to the arrangement together with the scope's layout direction; outPositions is
    * handed on as the array to be written.
    */
   @Override
   public final void a(int totalSize, int[] sizes, int[] outPositions, oj4 scope) {
      horizontalArrangement.A(scope, totalSize, sizes, scope.getLayoutDirection(), outPositions);
   }

   /**
    * Both branches set main-axis bounds as given and cross-axis bounds from 0 to crossAxisMax;
    * precise only picks f7a.c over q51.a.
    */
   @Override
   public final long b(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean precise) {
      if (!precise) {
         return q51.a(mainAxisMin, mainAxisMax, 0, crossAxisMax);
      }
      return f7a.c(mainAxisMin, mainAxisMax, 0, crossAxisMax);
   }

   @Override
   public final nj4 c(cq5[] placeables, oj4 scope, int[] positions, int width, int height) {
      ia placement = new ia(placeables, this, height, positions);
      return scope.w(width, height, h52.a, placement);
   }

   @Override
   public final int d(cq5 placeable) {
      return placeable.b;
   }

   @Override
   public final int e(cq5 placeable) {
      return placeable.a;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof RowMeasurePolicy)) {
         return false;
      }
      RowMeasurePolicy policy = (RowMeasurePolicy) other;
      if (!op3.e(horizontalArrangement, policy.horizontalArrangement)) {
         return false;
      }
      if (!op3.e(verticalAlignment, policy.verticalAlignment)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int result = horizontalArrangement.hashCode() * 31;
      return verticalAlignment.hashCode() + result;
   }

   /**
    * The first pass sizes each zero-weight child to its p(Integer.MAX_VALUE) width, clamped to
    * what is left of width. The second pass gives each weighted child its share of the leftover.
    * The result is the largest child.d value seen across both passes.
    */
   @Override
   public final int maxIntrinsicHeight(hp3 scope, List measurables, int width) {
      int spacing = scope.T(horizontalArrangement.m());
      boolean empty = measurables.isEmpty();
      int index = 0;
      if (empty) {
         return 0;
      }
      // There are n-1 gaps between n children, capped at width. For example, 3 children with
      // spacing 8 and width 100 start fixedSpace at 16.
      int fixedSpace = Math.min((measurables.size() - 1) * spacing, width);
      int size = measurables.size();
      int crossAxisMax = 0;
      float totalWeight = 0.0F;
      for (int i = 0; i < size; i++) {
         gp3 child = (gp3) measurables.get(i);
         // A negative weight is neither zero nor positive, so such a child is skipped in both
         // passes and adds nothing to the height.
         float weight = ys9.c(ys9.b(child));
         if (weight == 0.0F) {
            // Because childWidth never exceeds the remainder, fixedSpace cannot pass width, and
            // remaining stays at least 0. An unbounded width stays unbounded.
            int remaining = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - fixedSpace;
            int childWidth = Math.min(child.p(Integer.MAX_VALUE), remaining);
            fixedSpace += childWidth;
            crossAxisMax = Math.max(crossAxisMax, child.d(childWidth));
         } else if (weight > 0.0F) {
            totalWeight += weight;
         }
      }
      int weightUnitSpace;
      if (totalWeight == 0.0F) {
         weightUnitSpace = 0;
      } else if (width == Integer.MAX_VALUE) {
         weightUnitSpace = Integer.MAX_VALUE;
      } else {
         // Leftover space per weight unit. For example, width 100, fixedSpace 40 and total weight
         // 3 give round(60 / 3) = 20, so a child of weight 2 is asked at 40.
         weightUnitSpace = Math.round(Math.max(width - fixedSpace, 0) / totalWeight);
      }
      int count = measurables.size();
      for (; index < count; index++) {
         gp3 child = (gp3) measurables.get(index);
         float weight = ys9.c(ys9.b(child));
         if (weight > 0.0F) {
            // An unbounded unit share is passed on as Integer.MAX_VALUE unscaled.
            crossAxisMax = Math.max(crossAxisMax, child.d(weightUnitSpace != Integer.MAX_VALUE ? Math.round(weightUnitSpace * weight) : Integer.MAX_VALUE));
         }
      }
      return crossAxisMax;
   }

   /**
    * A weighted child's width divided by its weight is the space one weight unit would need. The
    * largest such value times the total weight fits every weighted child. For example, weights 1
    * and 2 with widths 30 and 50 give max(30, 25) = 30, and 30 × 3 = 90. Then fixed widths and the
    * n-1 gaps are added.
    */
   @Override
   public final int maxIntrinsicWidth(hp3 scope, List measurables, int height) {
      int spacing = scope.T(horizontalArrangement.m());
      boolean empty = measurables.isEmpty();
      int index = 0;
      if (empty) {
         return 0;
      }
      int size = measurables.size();
      int maxWeightedWidth = 0;
      int fixedSpace = 0;
      float totalWeight = 0.0F;
      for (; index < size; index++) {
         gp3 child = (gp3) measurables.get(index);
         float weight = ys9.c(ys9.b(child));
         int childWidth = child.p(height);
         if (weight == 0.0F) {
            fixedSpace += childWidth;
         } else if (weight > 0.0F) {
            totalWeight += weight;
            maxWeightedWidth = Math.max(maxWeightedWidth, Math.round(childWidth / weight));
         }
      }
      int contentWidth = Math.round(maxWeightedWidth * totalWeight) + fixedSpace;
      return (measurables.size() - 1) * spacing + contentWidth;
   }

   /**
    * dt9.b gets the four constraint bounds read through p51, the spacing converted by scope.T, and
    * a fresh placeable array with one slot per child to fill.
    */
   @Override
   public final nj4 measure_3p2s80s(oj4 scope, List measurables, long constraints) {
      return dt9.b(this, p51.j(constraints), p51.i(constraints), p51.h(constraints), p51.g(constraints), scope.T(horizontalArrangement.m()), scope, measurables, new cq5[measurables.size()],
            measurables.size());
   }

   /**
    * Same two-pass split as maxIntrinsicHeight, with widths still from p(Integer.MAX_VALUE), but
    * each child's height is asked through X instead of d.
    */
   @Override
   public final int minIntrinsicHeight(hp3 scope, List measurables, int width) {
      int spacing = scope.T(horizontalArrangement.m());
      boolean empty = measurables.isEmpty();
      int index = 0;
      if (empty) {
         return 0;
      }
      int fixedSpace = Math.min((measurables.size() - 1) * spacing, width);
      int size = measurables.size();
      int crossAxisMax = 0;
      float totalWeight = 0.0F;
      for (int i = 0; i < size; i++) {
         gp3 child = (gp3) measurables.get(i);
         float weight = ys9.c(ys9.b(child));
         if (weight == 0.0F) {
            int remaining = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - fixedSpace;
            int childWidth = Math.min(child.p(Integer.MAX_VALUE), remaining);
            fixedSpace += childWidth;
            crossAxisMax = Math.max(crossAxisMax, child.X(childWidth));
         } else if (weight > 0.0F) {
            totalWeight += weight;
         }
      }
      int weightUnitSpace;
      if (totalWeight == 0.0F) {
         weightUnitSpace = 0;
      } else if (width == Integer.MAX_VALUE) {
         weightUnitSpace = Integer.MAX_VALUE;
      } else {
         weightUnitSpace = Math.round(Math.max(width - fixedSpace, 0) / totalWeight);
      }
      int count = measurables.size();
      for (; index < count; index++) {
         gp3 child = (gp3) measurables.get(index);
         float weight = ys9.c(ys9.b(child));
         if (weight > 0.0F) {
            crossAxisMax = Math.max(crossAxisMax, child.X(weightUnitSpace != Integer.MAX_VALUE ? Math.round(weightUnitSpace * weight) : Integer.MAX_VALUE));
         }
      }
      return crossAxisMax;
   }

   /**
    * Same formula as maxIntrinsicWidth, except that each child's width comes from o(height)
    * instead of p(height).
    */
   @Override
   public final int minIntrinsicWidth(hp3 scope, List measurables, int height) {
      int spacing = scope.T(horizontalArrangement.m());
      boolean empty = measurables.isEmpty();
      int index = 0;
      if (empty) {
         return 0;
      }
      int size = measurables.size();
      int maxWeightedWidth = 0;
      int fixedSpace = 0;
      float totalWeight = 0.0F;
      for (; index < size; index++) {
         gp3 child = (gp3) measurables.get(index);
         float weight = ys9.c(ys9.b(child));
         int childWidth = child.o(height);
         if (weight == 0.0F) {
            fixedSpace += childWidth;
         } else if (weight > 0.0F) {
            totalWeight += weight;
            maxWeightedWidth = Math.max(maxWeightedWidth, Math.round(childWidth / weight));
         }
      }
      int contentWidth = Math.round(maxWeightedWidth * totalWeight) + fixedSpace;
      return (measurables.size() - 1) * spacing + contentWidth;
   }

   @Override
   public final String toString() {
      return "RowMeasurePolicy(horizontalArrangement=" + this.horizontalArrangement + ", verticalAlignment=" + this.verticalAlignment + ")";
   }
}
