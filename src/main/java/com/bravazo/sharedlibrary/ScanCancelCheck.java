/*
 * Decides whether a running metadata scan should stop. isCancelled is true once the session's stop
 * check fires, the deadline passes, scanning is disabled for the mode, the device is offline (for
 * modes other than 2), or, in mode 0, the current user no longer matches the request's account
 * key.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.os.SystemClock;

import unnamed.AppStateUtil;
import unnamed.AppUtils;
import unnamed.ImageLoadTask;
import unnamed.MetadataDiscoveryState;
import unnamed.ScanSupport;

import kotlin.jvm.internal.Ref;

public final class ScanCancelCheck implements ImageLoadTask {

    /**
     * Compared with SystemClock.elapsedRealtime, so it must be given on that clock, in
     * milliseconds since boot.
     */
    public final long deadline;
    public final int mode;
    /**
     * Read on every check, so a new element set by the caller takes effect on the next call.
     */
    public final Ref.ObjectRef request;
    public final MetadataDiscovery session;


    public ScanCancelCheck(MetadataDiscovery session, long writeTimeoutMillis, int mode, Ref.ObjectRef request) {

        this.session = session;
        this.deadline = writeTimeoutMillis;
        this.mode = mode;
        this.request = request;
    }

    public final void onSessionStart() {
    }

    @Override
    public final boolean isCancelled() {

        Context context = session.context;
        return ((Boolean) session.stopCheck.invoke()).booleanValue() ||
                SystemClock.elapsedRealtime() >= deadline ||
                !ScanSupport.isScanEnabled(context, mode) ||
                (mode != 2 && !SystemUtils.isConnected(context)) ||
                (mode == 0 && !AppUtils.equalsNullable(AppStateUtil.getCurrentUser(context), ((MetadataDiscoveryState) request.element).accountKey));
    }

    public final void onResult(Object na) {
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Reports success without changing any state.
        return true;
    }
}
