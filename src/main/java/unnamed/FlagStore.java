package unnamed;

/**
 * The analytics measurement flags. Their values come from Play services' flag service, which this
 * build does not have, so every flag answers the default its reader gives.
 */
public final class FlagStore implements Provider3 {
    public static final FlagStore store = new FlagStore();
    /** Reading it loads the flag set before single flags are read. */
    public static final Provider3 instance = store;

    private FlagStore() {
    }

    @Override
    public Object get() {
        return this;
    }

    public Provider3 getLong(String name, long defaultValue, int id) {
        return new Flag(name, defaultValue);
    }

    public Provider3 getString(int id, String name, String defaultValue) {
        return new Flag(name, defaultValue);
    }

    public Provider3 getBoolean(String name, boolean defaultValue) {
        return new Flag(name, defaultValue);
    }

    /** One flag: its name and the value it answers. */
    public static final class Flag implements Provider3 {
        public final String name;
        public final Object value;

        public Flag(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }
    }
}
