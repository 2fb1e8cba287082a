/*
 * An item that records its position and the list it belongs to. The start and end values and the
 * neighbour refs begin as null and are set by other code. The constructor does not add the item to
 * the list. Because the class defines no equals, isInItems matches only this exact instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexedItem implements Countable {
   public final int index;
   public final List items;
   public Float startValue;
   public Float endValue;
   public ItemRef prevProvider;
   public ItemRef nextProvider;

   public IndexedItem(int index, ArrayList items) {
      this.index = index;
      this.items = items;
      this.startValue = null;
      this.endValue = null;
      this.prevProvider = null;
      this.nextProvider = null;
   }

   @Override
   public final boolean isInItems() {
      return this.items.contains(this);
   }
}
