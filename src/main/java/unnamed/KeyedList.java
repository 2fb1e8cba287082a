/*
 * A raw List that also exposes a key object through getKey.
 */
package unnamed;

import java.util.List;

public interface KeyedList extends List {
    Object getKey();
}
