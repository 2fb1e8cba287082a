/*
 * ReflectiveAdapter whose get returns, on each call, whatever the held ConfigListener's load
 * returns.
 */
package unnamed;

public final class ValueSupplier2 extends ReflectiveAdapter {
    public final ConfigListener supplier;

    public ValueSupplier2(ConfigListener supplier2, Adapter adapter) {
        super(adapter);
        this.supplier = supplier2;
    }

    @Override
    public final Object get() {
        return this.supplier.load();
    }
}
