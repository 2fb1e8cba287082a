package com.bravazo.skyfolio;

import android.content.Context;
import android.preference.PreferenceManager;
import android.renderscript.RenderScript;

import unnamed.BackgroundWorkManager;
import unnamed.LifecycleActivity;
import unnamed.LockScreenState;
import unnamed.ScriptContext;
import unnamed.SessionStore;
import unnamed.StartupInit;
import unnamed.ThemeManager;
import unnamed.TimeoutStore;
import unnamed.UploadQueue;
import unnamed.UploadStateStore;

/** The app's Application: the process-wide instance and the start-up work. */
public class Application extends android.app.Application {
    public static Application instance;
    public static Application sInstance;
    /** Guards the lazily created shared objects held here (see SDKHelper.getRenderScript). */
    public static final Object lock = new Object();
    public RenderScript renderScript;
    /** When a screen of the app last came to the front (ms), 0 before the first. */
    public long uiResumedAt;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sInstance = this;
        ThemeManager.init(this);
        // A process started for a worker, the boot receiver or a service reads accounts too.
        StartupInit.init(this);
        // Background sync, upload and metadata scans are scheduled from here and kept in line
        // with the settings.
        BackgroundWorkManager.init(this, new UploadStateStore(this), new UploadQueue(this));
        // With the app lock on, the app starts locked: the first screen asks for the PIN.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lock", false)) {
            enableLock(this);
            LockScreenState.current.lock();
        }
    }

    /** The album list came to the front: the app's UI is showing from now. */
    public void onUiResumed() {
        uiResumedAt = System.currentTimeMillis();
    }

    /** Turns the app lock on: it gets its store and hears the screens' pauses and resumes. */
    public static void enableLock(Context context) {
        LockScreenState.enable(context);
        ScriptContext lock = LockScreenState.current;
        SessionStore.passcode = lock;
        TimeoutStore.timeout = lock;
        LifecycleActivity.lifecycleListener = lock;
    }
}
