package unnamed;

/**
 * The key a component is registered under: its type, and the qualifier telling apart several
 * components of one type (e.g. the executor that runs background tasks).
 */
public final class ServiceKey {
    public final Class<?> qualifier;
    public final Class<?> type;

    public ServiceKey(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ServiceKey)) {
            return false;
        }
        ServiceKey that = (ServiceKey) other;
        return qualifier.equals(that.qualifier) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
