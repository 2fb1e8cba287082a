package unnamed;

import java.util.ArrayList;

/**
 * What the photo search adapter builds its group adapters from: the app's album adapter classes
 * (one taking an item array, one a list), the types of their constructor arguments, the source
 * object they get, and the prepared rows.
 */
public final class EntryGroupSource {
    public final Object source;
    public final Class sourceClass;
    public final Class groupClass;
    public final Class itemClass;
    public final Class arrayAdapterClass;
    public final Class listAdapterClass;
    public final ArrayList rows;

    public EntryGroupSource(Object source, Class sourceClass, Class groupClass, Class itemClass, Class arrayAdapterClass, Class listAdapterClass, ArrayList rows) {
        this.source = source;
        this.sourceClass = sourceClass;
        this.groupClass = groupClass;
        this.itemClass = itemClass;
        this.arrayAdapterClass = arrayAdapterClass;
        this.listAdapterClass = listAdapterClass;
        this.rows = rows;
    }
}
