/*
 * Serves either as a component factory or as a reader of measurement configuration flags, with the
 * kind byte choosing the behaviour. Most named constants call get on a ConfigLoader and then read
 * a FlagStore entry by name with a default. Long-valued flags are narrowed to Integer.
 * createInstance returns a MediaHelper for kind 7, which has no named constant, and a
 * CachedProvider around a CompositeHandler provider for every other kind.
 */
package unnamed;

import java.util.List;

public final class MeasurementFlagProvider implements FlagProvider, ValueSupplier {
    public final byte kind;

    public static final MeasurementFlagProvider URL_AUTHORITY = new MeasurementFlagProvider((byte) 0);
    public static final MeasurementFlagProvider MAX_IDS = new MeasurementFlagProvider((byte) 1);
    public static final MeasurementFlagProvider MAX_BUNDLES = new MeasurementFlagProvider((byte) 2);
    public static final MeasurementFlagProvider ATTRIBUTION_PATH = new MeasurementFlagProvider((byte) 3);
    public static final MeasurementFlagProvider MAX_BATCH_SIZE = new MeasurementFlagProvider((byte) 4);
    public static final MeasurementFlagProvider BUNDLE_ALL_APPS = new MeasurementFlagProvider((byte) 5);
    public static final MeasurementFlagProvider BOOLEAN_FLAG_SIX = new MeasurementFlagProvider((byte) 6);
    /**
     * No constant uses kind 7. createInstance handles it separately, and getFlagValue sends it to
     * the default branch.
     */
    public static final MeasurementFlagProvider MAX_EVENTS_PER_BUNDLE = new MeasurementFlagProvider((byte) 8);
    public static final MeasurementFlagProvider TRIGGER_REDACTION = new MeasurementFlagProvider((byte) 9);
    public static final MeasurementFlagProvider MAX_EVENTS_PER_DAY = new MeasurementFlagProvider((byte) 10);
    public static final MeasurementFlagProvider BOOLEAN_FLAG_LAST = new MeasurementFlagProvider((byte) 11);

    public MeasurementFlagProvider(byte b) {
        this.kind = b;
    }

    @Override
    public Object createInstance(RequestBuilder container) {
        switch (this.kind) {
            case 7:
                ComponentDependency dependency = (ComponentDependency) container.get(ComponentDependency.class);
                return new MediaHelper((byte) 0);
            default:
                // Every kind other than 7 builds a CachedProvider around the CompositeHandler
                // provider obtained through getOrNull.
                Provider3 provider = container.getOrNull(CompositeHandler.class);
                return new CachedProvider(provider);
        }
    }

    @Override
    public Object getFlagValue() {
        switch (this.kind) {
            case 0:
                List list = FlagRegistry.flags;
                // ConfigLoader.instance.get() runs before each read, so its work finishes before
                // the store is consulted. Its return value is discarded.
                ConfigLoader.instance.get();
                // Returns the stored string, or app-measurement.com if none is stored.
                return FlagStore.instance.getString(7, "measurement.config.url_authority", "app-measurement.com").get();
            case 1:
                List list2 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                // Long flags are narrowed with intValue, so the default 50 comes back as Integer
                // 50. A stored value outside the int range would wrap.
                return Integer.valueOf(((Long) FlagStore.instance.getLong("measurement.experiment.max_ids", 50L, 21).get()).intValue());
            case 2:
                List list3 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                return Integer.valueOf(((Long) FlagStore.instance.getLong("measurement.upload.max_bundles", 100L, 67).get()).intValue());
            case 3:
                List list4 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                return FlagStore.instance.getString(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
            case 4:
                List list5 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                // The default batch size of 65536 fits in an int unchanged.
                return Integer.valueOf(((Long) FlagStore.instance.getLong("measurement.upload.max_batch_size", 65536L, 75).get()).intValue());
            case 5:
                List list6 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                return FlagStore.instance.getBoolean(2, true, "measurement.config.bundle_for_all_apps_on_backgrounded").get();
            case 6:
                List list7 = FlagRegistry.flags;
                // Kind 6 reads a static flag on MeasurementFlagSource without calling any config
                // loader first.
                MeasurementFlagSource source = (MeasurementFlagSource) MetadataProviderHolder.INSTANCE.provider.provider;
                return MeasurementFlagSource.flag.get();
            case 8:
                List list8 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                return Integer.valueOf(((Long) FlagStore.instance.getLong("measurement.upload.max_events_per_bundle", 1000L, 70).get()).intValue());
            case 9:
                List list9 = FlagRegistry.flags;
                ConfigLoader2.instance.get();
                // Kind 9 reads through ConfigLoader2 and FlagStore2 rather than the loader and
                // store the other kinds use, and defaults to true.
                return FlagStore2.instance.getBoolean(7, true, "measurement.rb.attribution.enable_trigger_redaction").get();
            case 10:
                List list10 = FlagRegistry.flags;
                ConfigLoader.instance.get();
                return Integer.valueOf(((Long) FlagStore.instance.getLong("measurement.upload.max_events_per_day", 100000L, 71).get()).intValue());
            default:
                // Kinds with no case of their own end here, including 7 and 11 among the
                // constructed ones.
                m19 source2 = (m19) ProviderHolder2.INSTANCE.provider.provider;
                return Boolean.valueOf((Boolean) m19.a.get());
        }
    }
}
