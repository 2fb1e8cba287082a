/*
 * Final subtype of KeyedItemBase that only forwards id and name to its constructor.
 */
package unnamed;

public final class KeyedItem extends KeyedItemBase {
    public KeyedItem(long id, String name) {
        super(id, name);
    }
}
