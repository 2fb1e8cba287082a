// Stand-in for Firebase Remote Config, which is not served here: nothing is fetched, so every key
// answers its in-app default (set with setDefaultsAsync), else the static default ("", false, 0).
// Only the members the app calls.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Never fetches: answers false, as the real one does when nothing new was activated. */
    public boolean fetchAndActivate() {
        return false;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaultsAsync(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        Object value = defaults.get(key);
        return new FirebaseRemoteConfigValue(value == null ? null : String.valueOf(value));
    }

    public String getString(String key) { return getValue(key).asString(); }

    public boolean getBoolean(String key) { return getValue(key).asBoolean(); }

    public long getLong(String key) { return getValue(key).asLong(); }

    public double getDouble(String key) { return getValue(key).asDouble(); }
}
