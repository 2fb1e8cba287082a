package unnamed;

/** Says whether there is room for one more of a limited resource. */
public interface CapacityCheck {
    boolean isAvailable();
}
