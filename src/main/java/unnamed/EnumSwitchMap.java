/*
 * Holds the switch lookup table that maps SortOrder ordinals 0, 1 and 2 to case labels 1, 2 and 3.
 */
package unnamed;

public abstract class EnumSwitchMap {

    public static final int[] $SwitchMap$unnamed$SortOrder;

    static {
        int[] map = new int[SortOrder.values().length];
        map[0] = 1;
        map[1] = 2;
        map[2] = 3;
        $SwitchMap$unnamed$SortOrder = map;
    }
}
