/*
 * Pairs a label with a list of items; loading the class also builds a SchemaBuilder(28) once.
 */
package unnamed;

import java.util.List;

public final class ItemGroup {
    public static final int DEFAULT_VALUE;

    public final String label;

    public final List items;

    static {
        DEFAULT_VALUE = 0;
        new SchemaBuilder((byte) 28).build();
    }

    public ItemGroup(String label, List items) {
        this.label = label;
        this.items = items;
    }
}
