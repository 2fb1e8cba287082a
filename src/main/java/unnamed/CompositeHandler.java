/*
 * Groups many single-method interfaces in one class, and each public static instance is built from
 * a kind byte that picks its behaviour. Only createInstance and getFlagValue read kind:
 * createInstance chooses between a coroutine dispatcher and a serial executor, and getFlagValue
 * chooses which measurement flag to read. Every other method behaves the same for all instances.
 * Those methods cover logging, key factory lookup, message info lookup, component wrapping, a
 * database migration and a backoff policy.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.revenuecat.purchases.LogHandler;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CompositeHandler implements InstanceFactory, MessageInfoSource, TimeSource, RegistrarProcessor,
SettingsParser, MigrationStep, LazyValue,
LogHandler,
EngineSource, CallbackHost, ServiceHook, FlagSupplier
{
    public static final CompositeHandler SERIAL_EXECUTOR_FACTORY = new CompositeHandler((byte) 1);
    public static final CompositeHandler DISPATCHER_FACTORY = new CompositeHandler((byte) 2);
    public static final CompositeHandler INSTANCE = new CompositeHandler((byte) 3);
    public static final CompositeHandler SHARED = new CompositeHandler((byte) 4);
    public static final CompositeHandler APP_UNINSTALLED_AD_ID_CACHE_TIME = new CompositeHandler((byte) 21);
    public static final CompositeHandler MAX_ERROR_EVENTS_PER_DAY = new CompositeHandler((byte) 22);
    public static final CompositeHandler UPLOAD_URL = new CompositeHandler((byte) 23);
    public static final CompositeHandler SGTM_UPLOAD_RETRY_MAX_WAIT = new CompositeHandler((byte) 24);
    public static final CompositeHandler SGTM_UPLOAD_MIN_DELAY_AFTER_STARTUP = new CompositeHandler((byte) 25);
    public static final CompositeHandler UPLOAD_WINDOW_INTERVAL = new CompositeHandler((byte) 26);
    public static final CompositeHandler STALE_DATA_DELETION_INTERVAL = new CompositeHandler((byte) 27);
    public static final CompositeHandler UPLOAD_RETRY_COUNT = new CompositeHandler((byte) 28);
    public static final CompositeHandler SERVICE_CLIENT_RECONNECT_MILLIS = new CompositeHandler((byte) 29);

    /**
     * Any byte is accepted, and kinds outside the listed constants fall to the default branch of
     * both switches.
     */
    public CompositeHandler(byte kind) { this.kind = kind; }

    @Override
    public kz6Placeholder createFromJson(ContextElementKey manager, JSONObject json) {
        return CompositeHandler.createBackoffPolicy(manager);
    }

    @Override public final Object createInstance(RequestBuilder key) {
        // Only kind 2 (DISPATCHER_FACTORY) yields a dispatcher; every other kind,
        // SERIAL_EXECUTOR_FACTORY included, gets a fresh SerialExecutorService on each call.
        switch (kind) {
            case 2:
                Object parcelableValue = key.resolve(new QualifiedType(ExecutorQualifier.class, Executor.class));
                // Throws NullPointerException before the cast if the lookup of an Executor under
                // ExecutorQualifier returns null.
                parcelableValue.getClass();
                Executor value = (Executor) parcelableValue;
                return SharedUtils.asCoroutineDispatcher(value);
            default:
                return new SerialExecutorService();
        }
    }

    /**
     * A null provider uses the default provider lookup; otherwise the EC factory must come from
     * the given provider, and NoSuchAlgorithmException propagates if it has none.
     */
    @Override public final Object getKeyFactory(Provider provider) throws NoSuchAlgorithmException { return (provider == null) ? KeyFactory.getInstance("EC") : KeyFactory.getInstance("EC", provider); }
    @Override public final Object get() { return SharedValue.INSTANCE; }

    @Override
    public List wrapComponents(ComponentRegistrar key) {
        ArrayList arrayList = new ArrayList();

        // The registrar's component order is kept, and each component is checked on its own.
        for(RegisteredComponent component : (List<RegisteredComponent>) key.getComponents()) {
            String name = component.name;
            // A named component is rebuilt around a NamedFactory that wraps the original, keeping
            // its types, dependencies, instantiation, set flag and event types; unnamed components
            // pass through unchanged.
            if (name != null) {
                Object obj = new NamedFactory(name, component, (byte) 0);
                component = new RegisteredComponent(name, component.providedTypes, component.dependencies, component.instantiation, component.isSet ? 1 : 0, (NamedFactory) obj, component.eventTypes);
            }

            arrayList.add(component);
        }

        return arrayList;
    }

    @Override public final RawMessageInfo2 getMessageInfo(Class key) {
        // Only subclasses of GeneratedMessageBase are handled: the info comes from invokeMethod(3)
        // on the class's default instance, and any exception is passed to Dispatcher3.throwRuntime
        // with the class name.
        if (GeneratedMessageBase.class.isAssignableFrom(key)) {
            try {
                return (RawMessageInfo2) GeneratedMessageBase.defaultInstanceOf(key.asSubclass(GeneratedMessageBase.class)).invokeMethod(3);
            } catch (Exception error) {
                Dispatcher3.throwRuntime("Unable to get message info for " + key.getName(), error);
                return null;
            }
        } else {
            Preconditions2.fail("Unsupported message type: ".concat(key.getName()));
            return null;
        }
    }
    /**
     * Applies the same test as getMessageInfo, so callers can check a class before asking for its
     * info.
     */
    @Override public final boolean isSupported(Class key) { return GeneratedMessageBase.class.isAssignableFrom(key); }

    @Override public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override public final void d(String tag, String key) {
        // These getClass calls reject a null tag or message with NullPointerException; the tag is
        // otherwise unused and the message gets the "RC " prefix.
        tag.getClass();
        key.getClass();
        Logger6.log("RC ".concat(key));
    }

    @Override public final void e(String tag, String key, Throwable error) {
        tag.getClass();
        key.getClass();
        // A throwable is sent through logError; without one the message goes through the same
        // Logger6.log call as the other methods.
        if (error != null) {
            Logger6.logError("RC ".concat(key), error);
        } else {
            Logger6.log("RC ".concat(key));
        }
    }

    @Override public final void i(String tag, String key) {
        tag.getClass();
        key.getClass();
        Logger6.log("RC ".concat(key));
    }

    @Override public final void v(String tag, String key) {
        tag.getClass();
        key.getClass();
        Logger6.log("RC ".concat(key));
    }

    @Override public final void w(String tag, String key) {
        tag.getClass();
        key.getClass();
        Logger6.log("RC ".concat(key));
    }

    // Returns the list stored at the given offset, swapping in a larger mutable copy if it is immutable.
    public static final ProtoList getOrCreateMutableList(long key, Object info) {
        // The stored object must be an AbstractLongList for the mutability check, or the cast
        // throws ClassCastException.
        ProtoList setValue = (ProtoList) UnsafeAccess.getObject(key, info);
        if (!((AbstractLongList) setValue).isMutable) {
            int size = setValue.size();
            // The new capacity is 10 for an empty list and otherwise double the size, so size 4
            // gives 8. Writing the copy back makes later reads see it. A list that is already
            // mutable is returned as it is.
            setValue = setValue.sliceFrom((size == 0) ? 10 : size + size);
            UnsafeAccess.putObject(key, info, setValue);
        }

        return setValue;
    }

    @Override public final void applyMigration(DatabaseWrapper db) {
        // Rejects a null database; the update changes each stored last_enqueue_time of 0 to -1 and
        // leaves other rows untouched.
        db.getClass();
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }

    @Override public final Object getFlagValue() {
        // Each case reads MeasurementFlags.FLAGS and FlagsHolder.SUPPLIER before building its
        // flag. Kinds 22 and 28 narrow the long value to int, kind 23 returns a String, and the
        // others return a Long.
        switch (kind) {
            case 21: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.app_uninstalled_additional_ad_id_cache_time", 3600000L, 1).get();
            }
            case 22: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (int) ((Long) FlagDefinitions.FACTORY.longFlag("measurement.upload.max_error_events_per_day", 1000L, 69).get()).longValue();
            }
            case 23: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (String) FlagDefinitions.FACTORY.stringFlag(78, "measurement.upload.url", "https://app-measurement.com/a").get();
            }
            case 24: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.sgtm.upload.retry_max_wait", 21600000L, 52).get();
            }
            case 25: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.sgtm.upload.min_delay_after_startup", 5000L, 50).get();
            }
            case 26: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.upload.window_interval", 3600000L, 79).get();
            }
            case 27: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.upload.stale_data_deletion_interval", 86400000L, 53).get();
            }
            case 28: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (int) ((Long) FlagDefinitions.FACTORY.longFlag("measurement.upload.retry_count", 6L, 76).get()).longValue();
            }
            // Kind 29 lands here, and so do kinds 1 to 4 and any other unlisted value.
            default: {
                List flags = MeasurementFlags.FLAGS;
                FlagsHolder.SUPPLIER.get();
                return (Long) FlagDefinitions.FACTORY.longFlag("measurement.service_client.reconnect_millis", 1000L, 38).get();
            }
        }
    }

    // Selects which of the shared behaviours this instance provides.
    public final byte kind;

    public static kz6Placeholder createBackoffPolicy(ContextElementKey manager) {
        // Each call builds a new policy whose first value is 3600000 ms after the current time;
        // all other arguments are fixed.
        return new kz6Placeholder(System.currentTimeMillis() + 3600000L, new SessionSettings(8),
                new FeatureFlagSettings(true, false, false), 10.0, 1.2, 60);
    }
}
