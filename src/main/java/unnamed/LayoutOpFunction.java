/*
 * A one-argument function that places every measured item in the captured list at offset (0, 0) in
 * the given placement scope, choosing the call by opType: types 0, 1 and 3 use place, 4 uses
 * placeWithLayer, and 2 and any other value use placeRelative. Each branch walks the list in index
 * order and returns the shared unit value.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LayoutOpFunction extends Lambda implements Function1 {
   public final byte opType;
   public final ArrayList items;

   /**
    * super(1) gives the lambda an arity of one; the list is held by reference, so changes to it
    * show up in the next invoke.
    */
   public LayoutOpFunction(ArrayList items, byte type) {
      super(1);
      this.opType = type;
      this.items = items;
   }

   @Override
   public final Object invoke(Object p1) {
      byte type = this.opType;
      UnitValue unit = UnitValue.INSTANCE;
      ArrayList items = this.items;
      switch(type) {
         case 0:
            PlaceableScope scope0 = (PlaceableScope)p1;
            int itemCount = items.size();

            for(int i = 0; i < itemCount; ++i) {
               PlaceableScope.place(scope0, (MeasuredItem)items.get(i), 0, 0);
            }
            return unit;
         case 1:
            PlaceableScope scope1 = (PlaceableScope)p1;
            // Walks index 0 through size minus 1; an empty list gives lastIndex -1 and places
            // nothing.
            int lastIndex = items.size() - 1;
            if (lastIndex >= 0) {
               int index = 0;
               while(true) {
                  PlaceableScope.place(scope1, (MeasuredItem)items.get(index), 0, 0);
                  if (index == lastIndex) {
                     break;
                  }

                  ++index;
               }
            }

            return unit;
         case 2:
            PlaceableScope scope2 = (PlaceableScope)p1;
            int size3 = items.size();

            for (int j = 0; j < size3; ++j) {
               PlaceableScope.placeRelative(scope2, (MeasuredItem) items.get(j), 0, 0);
            }
            return unit;
         case 3:
            PlaceableScope scope3 = (PlaceableScope)p1;
            int size4 = items.size();
            for (int j = 0; j < size4; ++j) {
               PlaceableScope.place(scope3, (MeasuredItem) items.get(j), 0, 0);
            }
            return unit;
         case 4:
            PlaceableScope scope4 = (PlaceableScope)p1;
            int size5 = items.size();
            for (int j = 0; j < size5; ++j) {
               PlaceableScope.placeWithLayer(scope4, (MeasuredItem) items.get(j), 0, 0);
            }
            return unit;
         // Any opType not listed, negative values included, also uses placeRelative.
         default:
            PlaceableScope scopeDefault = (PlaceableScope)p1;
            int size8 = items.size();
            for (int j = 0; j < size8; ++j) {
               PlaceableScope.placeRelative(scopeDefault, (MeasuredItem) items.get(j), 0, 0);
            }
            return unit;
      }
   }
}
