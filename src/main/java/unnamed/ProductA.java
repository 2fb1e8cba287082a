/*
 * Counter-gated product: acquire hands out the ProductA that FACTORY yields for a key, but only
 * once its shared count reaches a limit read from the creation options.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ProductA extends ProductBase {
    public final AtomicLong count;
    public static final ValueFactory FACTORY = new ValueFactory((byte) 0);
    public ProductA() {
        this.count = new AtomicLong(2147483647L);
    }

    public static ProductBase acquire(OptionsHolder creationOpts, OptionKey key) {
        Integer limit = (Integer) creationOpts.get(Limits.LIMIT);
        if (limit == null) {
            return null;
        }
        ProductA prod = (ProductA) FACTORY.getOrCreate(key, creationOpts);
        // A missing limit returns null before any counting. A fresh count of 2147483647 becomes
        // 2147483648, which passes any int limit. After reset with a limit of 3, the first two
        // calls get NONE and the third gets the product.
        return prod.count.incrementAndGet() >= limit.intValue() ? prod : ProductBase.NONE;
    }

    @Override
    public final void reset() {
        this.count.set(0L);
    }
}
