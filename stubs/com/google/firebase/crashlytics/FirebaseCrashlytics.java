// Stand-in for Firebase Crashlytics, which is not served here: it reports nothing and keeps the
// custom keys, log lines and recorded exceptions in memory. Only the members the app calls.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final Map<String, Object> keys = new HashMap<>();
    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();
    public String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) { keys.put(key, value); }

    public void setCustomKey(String key, boolean value) { keys.put(key, value); }

    public void setCustomKey(String key, int value) { keys.put(key, value); }

    public void setCustomKey(String key, long value) { keys.put(key, value); }

    public void setCustomKey(String key, float value) { keys.put(key, value); }

    public void setCustomKey(String key, double value) { keys.put(key, value); }

    public synchronized void log(String message) { logs.add(message); }

    public synchronized void recordException(Throwable throwable) { exceptions.add(throwable); }

    public void setUserId(String id) { userId = id; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { }
}
