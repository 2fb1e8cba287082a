package unnamed;

/**
 * Holds a start..end span with its keyline function. Nothing checks that start is not after end.
 */
public final class LayoutEntry {
   public final int start;
   public final int end;
   public final UnaryFunction keylines;

   public LayoutEntry(int start, int end, UnaryFunction keylines) {
      this.start = start;
      this.end = end;
      this.keylines = keylines;
   }
}
