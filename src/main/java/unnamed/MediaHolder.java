package unnamed;

/**
 * Mutable pair of two fields. Both stay null until assigned.
 */
public final class MediaHolder {
    public ft2 primary;
    public vm0 secondary;
}
