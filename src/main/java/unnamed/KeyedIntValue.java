/*
 * Pairs a name with an int index, and exposes the base-36 strings "0" and "1" as the keys for
 * those two fields.
 */
package unnamed;

public final class KeyedIntValue implements PersistableEntry {
    public final String name;
    public final int index;

    // Loads TextConstants before the keys are set.
    static {
        String value = TextConstants.VALUE;
    }

    public static final String FIELD_NAME_KEY = Integer.toString(0, 36);
    public static final String FIELD_INDEX_KEY = Integer.toString(1, 36);

    public KeyedIntValue(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
