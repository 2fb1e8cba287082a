package unnamed;

/** Holds one instance and supplies it. */
public final class DelegateProvider implements Provider3 {
    public final Object instance;

    public DelegateProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
