package com.bravazo.skyfolio;

import android.renderscript.RenderScript;

/** The app's Application: the process-wide instance and the start-up work. */
public class Application extends android.app.Application {
    public static Application instance;
    public static Application sInstance;
    /** Guards the lazily created shared objects held here (see SDKHelper.getRenderScript). */
    public static final Object lock = new Object();
    public RenderScript renderScript;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sInstance = this;
    }
}
