/*
 * Holds a mutable, initially empty list of items with no other behaviour.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {

    public final ArrayList items = new ArrayList();
}
