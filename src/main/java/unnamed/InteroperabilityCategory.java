/*
 * Named category whose registry is one static map, filled once by BaseCategory.initRegistry when
 * the class loads and returned for every instance.
 */
package unnamed;

import java.util.HashMap;

public class InteroperabilityCategory extends BaseCategory {
    public static final HashMap REGISTRY;

    static {
        HashMap registry = new HashMap();
        REGISTRY = registry;
        BaseCategory.initRegistry(registry);
    }

    public InteroperabilityCategory() {
        super(0);
        descriptor = new Descriptor(this, (byte) 2);
    }

    @Override
    public final String getName() {
        return "Interoperability";
    }

    @Override
    public final HashMap getRegistry() {
        return REGISTRY;
    }
}
