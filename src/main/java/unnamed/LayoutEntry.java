/*
 * Holds a start and end pair together with a function that supplies keylines.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LayoutEntry {
   public final int start;
   public final int end;
   public final Function1 keylines;

   public LayoutEntry(int start, int end, Function1 keylines) {
      this.start = start;
      this.end = end;
      this.keylines = keylines;
   }
}
