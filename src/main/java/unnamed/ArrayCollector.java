/*
 * Base node whose subclasses add nodes matching a class to a list; findAll returns that list as an
 * array.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ArrayCollector extends BaseNode {
    public abstract void collect(Class cls, ArrayList arrayList);

    public final BaseNode[] findAll(Class cls) {
        ArrayList arrayList = new ArrayList();
        collect(cls, arrayList);
        return (BaseNode[]) arrayList.toArray(new BaseNode[arrayList.size()]);
    }
}
