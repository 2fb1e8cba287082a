/*
 * One small class covers several flag roles: each constant's flagType picks which flag
 * getFlagValue reads, and the other methods resolve module versions, unwrap value sources and
 * build handlers. resolveFlagValue asks a resolver for the local version first and for the remote
 * version only when that is 0, recording which one answered. The constants use type codes 1 to 10
 * without 7, and any code not matched by getFlagValue's switch falls through to the ad id cache
 * flag.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class PhenotypeFlag implements InstanceFactory, ValueMapper, FlagResolver, FlagProvider, ModuleSelector, FlagValueSupplier {
    public static final PhenotypeFlag UPLOAD_MAX_PARAMS = new PhenotypeFlag((byte) 1);
    public static final PhenotypeFlag ATTRIBUTION_MIN_VERSION = new PhenotypeFlag((byte) 2);
    public static final PhenotypeFlag ENGAGEMENT_INTERVAL = new PhenotypeFlag((byte) 3);
    public static final PhenotypeFlag ATTRIBUTION_QUEUE_TIME = new PhenotypeFlag((byte) 4);
    public static final PhenotypeFlag NOTIFY_TRIGGER_URIS = new PhenotypeFlag((byte) 5);
    public static final PhenotypeFlag PARTIAL_FLAG = new PhenotypeFlag((byte) 6);
    public static final PhenotypeFlag BACKGROUND_FLAG = new PhenotypeFlag((byte) 8);
    public static final PhenotypeFlag TRIGGER_URI_LIMIT = new PhenotypeFlag((byte) 9);
    public static final PhenotypeFlag AD_ID_CACHE_TIME = new PhenotypeFlag((byte) 10);
    /**
     * Selects the switch case in getFlagValue; each value is fixed by the constants above.
     */
    public final byte flagType;

    public PhenotypeFlag(byte flagType) {
        this.flagType = flagType;
    }

    @Override // unnamed.FlagResolver
    public final int resolveFlagVersion(Context context, String str) {
        return ModuleVersions.localVersion(context, str);
    }

    /**
     * Requires a ValueSource; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((ValueSource) obj).getValue();
    }

    @Override // unnamed.FlagResolver
    public final int resolveIntFlag(Context context, String str, boolean flag) {
        return ModuleVersions.remoteVersion(context, str, flag);
    }

    /**
     * Example: local version 5 gives first=5, third=-1 and no remote lookup; local 0 and remote 3
     * gives second=3, third=1; both 0 leave third at its initial value.
     */
    @Override
    public final IntCounters resolveFlagValue(Context context, String str, FlagResolver resolver) {
        IntCounters intCounters = new IntCounters();
        int resolveFlagVersion = resolver.resolveFlagVersion(context, str);
        intCounters.first = resolveFlagVersion;
        if (resolveFlagVersion != 0) {
            intCounters.third = -1;
            return intCounters;
        }
        // The remote lookup is always asked with the flag argument set to true.
        int resolveIntFlag = resolver.resolveIntFlag(context, str, true);
        intCounters.second = resolveIntFlag;
        if (resolveIntFlag != 0) {
            intCounters.third = 1;
        }
        return intCounters;
    }

    @Override
    public final Object createFlagValue(RequestBuilder request) {
        Object handler = CompositeHandler.KIND_1;
        RequiredComponent component = (RequiredComponent) request.get(RequiredComponent.class);
        ComponentChecks.verify();
        return new CompositeHandler((byte) 0);
    }

    @Override
    public final Object getFlagValue() {
        List list;
        // Cases 1 and 2 narrow the long flag to an int before boxing; cases 3, 4 and the final
        // fallback return Long, and 5, 6, 8 and 9 return Boolean, so callers must cast per flag.
        switch (this.flagType) {
            case 1:
                list = FlagRegistry.FLAGS;
                ServiceFlagsHolder.SUPPLIER.get();
                return (int) ((Long) ServiceFlagFactory.INSTANCE.longFlag("measurement.upload.max_item_scoped_custom_parameters", 27L, 23).get()).longValue();
            case 2:
                list = FlagRegistry.FLAGS;
                ServiceFlagsHolder.SUPPLIER.get();
                return (int) ((Long) ServiceFlagFactory.INSTANCE.longFlag("measurement.rb.attribution.client.min_ad_services_version", 7L, 26).get()).longValue();
            case 3:
                list = FlagRegistry.FLAGS;
                ServiceFlagsHolder.SUPPLIER.get();
                return (Long) ServiceFlagFactory.INSTANCE.longFlag("measurement.session.engagement_interval", 3600000L, 12).get();
            case 4:
                list = FlagRegistry.FLAGS;
                ServiceFlagsHolder.SUPPLIER.get();
                return (Long) ServiceFlagFactory.INSTANCE.longFlag("measurement.rb.attribution.max_queue_time", 864000000L, 57).get();
            case 5:
                list = FlagRegistry.FLAGS;
                ServiceFlagsHolder.SUPPLIER.get();
                return (Boolean) ServiceFlagFactory.INSTANCE.booleanFlag(31, true, "measurement.config.notify_trigger_uris_on_backgrounded").get();
            case 6:
                list = FlagRegistry.FLAGS;
                // Cases 6 and 8 read a lazily provided holder first and then a static FLAG, rather
                // than a named service flag.
                MetadataFlags metadataFlags = (MetadataFlags) MetadataProviderHolder.INSTANCE.provider.value;
                return (Boolean) MetadataFlags.FLAG.get();
            case 8:
                list = FlagRegistry.FLAGS;
                DefaultValueHolder defaultValueHolder = (DefaultValueHolder) ProviderHolder3.INSTANCE.lazyValue.value;
                return (Boolean) DefaultValueHolder.FLAG.get();
            case 9:
                list = FlagRegistry.FLAGS;
                AttributionFlagsHolder.SUPPLIER.get();
                return (Boolean) AttributionFlagFactory.INSTANCE.booleanFlag(4, true, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once").get();
        }
        // Reached for type 10 and any unmatched code such as 7, returning the ad id cache time
        // with default 10000.
        list = FlagRegistry.FLAGS;
        ServiceFlagsHolder.SUPPLIER.get();
        return (Long) ServiceFlagFactory.INSTANCE.longFlag("measurement.ad_id_cache_time", 10000L, 0).get();
    }

}
