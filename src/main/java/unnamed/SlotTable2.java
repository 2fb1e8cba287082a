/*
 * Static int table sized by StringBuilders.slots(3), with entry 0 set to 1.
 */
package unnamed;

public abstract class SlotTable2 {
    public static final int[] values = new int[StringBuilders.slots(3).length];

    static {
        try {
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
