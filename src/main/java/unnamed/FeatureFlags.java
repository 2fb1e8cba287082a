package unnamed;

import android.os.Build;

import com.bravazo.sharedlibrary.RemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Remote feature flags: typed reads of RemoteConfig parameters by key. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static FirebaseRemoteConfig remoteConfig() {
        return RemoteConfig.remoteConfig();
    }

    public static boolean getBoolean(String key) {
        return RemoteConfig.bool(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean getEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean getBooleanValue(String key) {
        return getBoolean(key);
    }

    public static String getString(String key) {
        return RemoteConfig.string(key);
    }

    public static long getLong(String key) {
        return RemoteConfig.number(key);
    }

    /** How often (in uses) a prompt keyed by the parameter shows; 0 turns it off. */
    public static long getFrequency(String key) {
        return getLong(key);
    }

    /** Video is drawn on a SurfaceView from Android 7 on. */
    public static boolean useSurfaceView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isSurfaceViewEnabled() {
        return useSurfaceView();
    }
}
