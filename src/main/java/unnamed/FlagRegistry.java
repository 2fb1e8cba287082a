package unnamed;

/** Where the measurement flags are read from. */
public final class FlagRegistry {
    public static final FlagStore flags = FlagStore.store;

    private FlagRegistry() {
    }
}
