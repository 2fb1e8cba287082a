package unnamed;

/** The names SettingsHolder answers, read as measurement flags (empty by default). */
public final class SettingsValues {
    public static final Provider3 primaryName = FlagStore.store.getString(0, "primary_name", "");
    public static final Provider3 secondaryName = FlagStore.store.getString(0, "secondary_name", "");
    public static final Provider3 tertiaryName = FlagStore.store.getString(0, "tertiary_name", "");
}
