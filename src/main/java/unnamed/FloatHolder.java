package unnamed;

/**
 * Mutable box for a Float; value stays null until it is set.
 */
public final class FloatHolder {
    public Float value;

    public FloatHolder() {
    }
}
