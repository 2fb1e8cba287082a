/*
 * Holds shared static instances created once at class load: a RectPool, a FontMemoryCache and two
 * ViewComparators of kinds 12 and 13. It also holds a mutable pending count and a level that
 * starts at 1.
 */
package unnamed;

public abstract class ConstantsHolder4 {
    public static final RectPool primaryFactory = new RectPool();
    public static final FontMemoryCache secondaryFactory = new FontMemoryCache();
    public static final ViewComparator tertiaryFactory = new ViewComparator((byte) 12);
    public static final ViewComparator quaternaryFactory = new ViewComparator((byte) 13);
    public static int pendingCount;
    public static int defaultLevel = 1;
}
