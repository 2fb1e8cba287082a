package unnamed;

/** Supplies one value on demand. */
public interface Provider3 {
    Object get();
}
