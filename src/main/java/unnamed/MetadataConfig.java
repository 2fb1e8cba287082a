/*
 * Reads optional settings from the application's manifest meta-data bundle, loaded once in the
 * constructor. Each getter returns null when its key is absent, so callers can tell "not set"
 * apart from a value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads configuration values from the manifest.
 */
public final class MetadataConfig implements ValueProvider4 {

    public final Bundle metaData;

    /**
     * A NameNotFoundException from the package manager is rethrown unchecked, so the constructor
     * fails without declaring it.
     */
    public MetadataConfig(Context context) {
        Bundle resolvedMetadata;
        try {
            ApplicationInfo info =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            resolvedMetadata = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // passed on unchecked, the constructor declares no exception
            throw rethrow(e);
        }

        // A manifest with no meta-data yields an empty bundle, and every getter then returns null.
        metaData = resolvedMetadata != null ? resolvedMetadata : Bundle.EMPTY;
    }

    @Override
    public Double getDuration() {
        if (!metaData.containsKey("firebase_sessions_sampling_rate")) {
            return null;
        }
        // The value is read with getDouble, so the key must hold a floating-point value.
        return (double) metaData.getDouble("firebase_sessions_sampling_rate");
    }

    @Override
    public TimeoutDuration getSource() {
        if (!metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null;
        }
        // The integer is converted to a duration in seconds; for example, 1800 becomes a duration
        // of 1800 seconds.
        int foregroundMinutes =
                metaData.getInt("firebase_sessions_sessions_restart_timeout");
        return new TimeoutDuration(Comparisons.durationOf(foregroundMinutes, TimeScale.SECONDS));
    }

    @Override
    public Boolean getEnabled() {
        if (!metaData.containsKey("firebase_sessions_enabled")) {
            return null;
        }
        return metaData.getBoolean("firebase_sessions_enabled");
    }

    @Override
    public Object resolve(CoroutineContinuation continuation) {
        return UnitValue.INSTANCE;
    }

    /**
     * Relies on erasure: the unchecked cast lets a checked exception be thrown undeclared. The
     * RuntimeException return type lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
