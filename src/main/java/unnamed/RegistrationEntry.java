package unnamed;

/**
 * Immutable pairing of a target with a flag byte.
 */
public final class RegistrationEntry {
    public final byte flags;
    public final tt2 target;

    public RegistrationEntry(tt2 target, byte flags) {
        this.flags = flags;
        this.target = target;
    }
}
