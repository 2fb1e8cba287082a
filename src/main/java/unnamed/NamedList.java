/*
 * Holds a name, a string list and a flag; withItems ignores its argument and returns the same
 * instance.
 */
package unnamed;

import java.util.Collections;

import java.util.List;

public abstract class NamedList {
    public final String name;
    public final List<String> values;
    public final boolean flag;

    public NamedList(String name, List<String> values, boolean flag) {
        this.name = name;
        // The list is wrapped, not copied, so later changes to the caller's list still show
        // through.
        this.values = Collections.unmodifiableList(values);
        this.flag = flag;
    }
    
    public Object withItems(List<?> values) {
        return this;
    }
}
