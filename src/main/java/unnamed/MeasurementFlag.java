/*
 * Typed flag accessors, where each shared instance's valueType selects which configuration flag
 * getValue reads. Kinds 0 through 9 have their own branches, and kind 10 or any unlisted value
 * falls through to ServiceState.flag. resolve asks the resolver for a remote version before a
 * local one and records in third which source supplied it.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class MeasurementFlag implements FlagProvider, ResolvableFlag {
    public static final MeasurementFlag testLongFlag = new MeasurementFlag((byte) 0);
    public static final MeasurementFlag maxParamValueLength = new MeasurementFlag((byte) 1);
    public static final MeasurementFlag dailyDcuLimit = new MeasurementFlag((byte) 2);
    public static final MeasurementFlag attributionAllowlist = new MeasurementFlag((byte) 3);
    public static final MeasurementFlag attributionMaxRetryDelay = new MeasurementFlag((byte) 4);
    public static final MeasurementFlag attributionNotifyDelay = new MeasurementFlag((byte) 5);
    public static final MeasurementFlag boolFlagA = new MeasurementFlag((byte) 6);
    public static final MeasurementFlag attributionLimitFlag = new MeasurementFlag((byte) 7);
    public static final MeasurementFlag attributionServiceFlag = new MeasurementFlag((byte) 8);
    public static final MeasurementFlag dmaFlag = new MeasurementFlag((byte) 9);
    public static final MeasurementFlag extraFlag = new MeasurementFlag((byte) 10);
    /**
     * Picks the getValue branch; extraFlag (10) has no case and falls through to the final return.
     */
    public final byte valueType;

    public MeasurementFlag(byte valueType) {
        this.valueType = valueType;
    }

    @Override
    public IntCounters resolve(Context context, String key, FlagResolver resolver) {
        IntCounters result = new IntCounters();
        result.second = resolver.getRemoteVersion(context, key, true);
        if (result.second != 0) {
            result.third = 1;
            return result;
        }
        result.first = resolver.getLocalVersion(context, key);
        if (result.first != 0) {
            result.third = -1;
        }
        return result;
    }

    @Override
    public Object getValue() {
        switch (valueType) {
            case 0: {
                // In each branch, FlagRegistry.flags is read and the matching holder's supplier or
                // instance is touched before the flag itself is read.
                List flags = FlagRegistry.flags;
                TestFlagsHolder.supplier.get();
                return (Long) TestFlags.factory.longFlag("measurement.test.long_flag", -1L, 4).get();
            }
            case 1: {
                List flags = FlagRegistry.flags;
                RbAttributionHolder.supplier.get();
                // Long-valued flags are narrowed to int through longValue before boxing.
                return (int) ((Long) RbAttributionFlags.factory.longFlag("measurement.upload.max_event_parameter_value_length", 500L, 19).get()).longValue();
            }
            case 2: {
                List flags = FlagRegistry.flags;
                RbAttributionHolder.supplier.get();
                return (int) ((Long) RbAttributionFlags.factory.longFlag("measurement.dma_consent.max_daily_dcu_realtime_events", 1L, 18).get()).longValue();
            }
            case 3: {
                List flags = FlagRegistry.flags;
                RbAttributionHolder.supplier.get();
                return (String) RbAttributionFlags.factory.stringFlag(32, "measurement.rb.attribution.app_allowlist", "").get();
            }
            case 4: {
                List flags = FlagRegistry.flags;
                RbAttributionHolder.supplier.get();
                return (int) ((Long) RbAttributionFlags.factory.longFlag("measurement.rb.attribution.max_retry_delay_seconds", 16L, 54).get()).longValue();
            }
            case 5: {
                List flags = FlagRegistry.flags;
                RbAttributionHolder.supplier.get();
                return (int) ((Long) RbAttributionFlags.factory.longFlag("measurement.rb.attribution.notify_app_delay_millis", 3000L, 30).get()).longValue();
            }
            case 6: {
                List flags = FlagRegistry.flags;
                // The holder's wrapped value is read, but the result comes from the static
                // ServiceFlags.flag.
                ServiceFlags serviceFlags = (ServiceFlags) ServiceFlagsHolder.instance.wrapped.value;
                return (Boolean) ServiceFlags.flag.get();
            }
            case 7: {
                List flags = FlagRegistry.flags;
                // Kind 7 delegates to RbAttributionLimits.value() and narrows the result to int.
                return (int) RbAttributionLimits.value();
            }
            case 8: {
                List flags = FlagRegistry.flags;
                RbServiceHolder.supplier.get();
                return (Boolean) RbServiceFlags.factory.booleanFlag(6, true, "measurement.rb.attribution.service").get();
            }
            case 9: {
                List flags = FlagRegistry.flags;
                return AttributionFlags.value();
            }
        }
        // Reached by kind 10 and by any valueType without a case; it wraps the ServiceState flag
        // in a new Boolean.
        ServiceState serviceState = (ServiceState) ServiceStateHolder.instance.wrapped.value;
        boolean isDmaPlayServicesApiEnabled = (Boolean) ServiceState.flag.get();
        return new Boolean(isDmaPlayServicesApiEnabled);
    }
}
