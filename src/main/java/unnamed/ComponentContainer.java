package unnamed;

/** Holds the components registered at start-up; resolve answers the one registered under a key. */
public interface ComponentContainer {
    Object resolve(ServiceKey key);
}
