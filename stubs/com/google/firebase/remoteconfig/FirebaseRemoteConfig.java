// Stand-in for Firebase Remote Config, which is not served here: nothing is fetched. The one value
// it holds as activated is iap_free = true, the service's setting under which the app's purchase
// and trial checks are in force (with false the app treats everyone as paid); every other key
// answers its in-app default (set with setDefaultsAsync), else the static default ("", false, 0).
// Only the members the app calls.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> activated = new HashMap<>(Map.of("iap_free", true));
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
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return new FirebaseRemoteConfigValue(value == null ? null : String.valueOf(value));
    }

    public String getString(String key) { return getValue(key).asString(); }

    public boolean getBoolean(String key) { return getValue(key).asBoolean(); }

    public long getLong(String key) { return getValue(key).asLong(); }

    public double getDouble(String key) { return getValue(key).asDouble(); }
}
