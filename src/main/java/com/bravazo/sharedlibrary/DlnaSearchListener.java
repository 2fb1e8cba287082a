/*
 * Turns device-discovery events into the outcome of one suspended device search. A discovered or
 * newly added device is checked against searchTarget and serviceSearch, and a match is handed to
 * the shared completion helper. The finish event calls the same helper with no device. A discovery
 * failure for a single device is only logged, so the search keeps waiting for another match or for
 * the finish event.
 */
package com.bravazo.sharedlibrary;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BitmapHolder;
import unnamed.Device;
import unnamed.DeviceListenerBase;
import unnamed.DiscoveryRegistry;
import unnamed.Logger;
import unnamed.MediaEvent;
import unnamed.ServiceSearch;
import unnamed.Tracker;
import kotlin.coroutines.Continuation;

public final class DlnaSearchListener extends DeviceListenerBase {
    public final String searchTarget;
    public final ServiceSearch serviceSearch;
    public final AtomicBoolean cancelled;
    public final DiscoveryRegistry result;
    public final BitmapHolder errorSink;
    public final Continuation continuation;

    public DlnaSearchListener(String searchTarget, ServiceSearch serviceSearch, AtomicBoolean cancelled, DiscoveryRegistry result, BitmapHolder errorSink, Continuation continuation) {
        this.searchTarget = searchTarget;
        this.serviceSearch = serviceSearch;
        this.cancelled = cancelled;
        this.result = result;
        this.errorSink = errorSink;
        this.continuation = continuation;
    }

    @Override
    public final void onDeviceDiscovered(DiscoveryRegistry controller, MediaEvent discoveredDevice) {
        // Yields a Device only when the event matches the search; otherwise it is null and the
        // event is ignored.
        Device device = VideoPreloadHelper.matchCachedResult(this.searchTarget, this.serviceSearch, discoveredDevice);
        if (device != null) {
            DLNADiscoverySearchKt$searchDlnaDevice$result$1.complete(this.cancelled, result, errorSink, this.continuation, device, (Exception) null);
        }
    }

    @Override
    public final void onDeviceAdded(DiscoveryRegistry controller, MediaEvent device) {
        Device match = VideoPreloadHelper.matchCachedResult(searchTarget, serviceSearch, device);
        if (match != null) {
            DLNADiscoverySearchKt$searchDlnaDevice$result$1.complete(cancelled, result, errorSink, this.continuation, match, (Exception) null);
        }
    }

    @Override
    public final void onSearchFinished(Tracker controller) {
        // Passes the same shared flag, registry, sink and continuation as the match paths, but
        // with a null device and no exception.
        DLNADiscoverySearchKt$searchDlnaDevice$result$1.complete(this.cancelled, this.result, this.errorSink, this.continuation, (Device) null, (Exception) null);
    }

    @Override
    public final void onDiscoveryFailed(MediaEvent device, Exception e) {
        Logger.logError("findBySearch discovery failed for device " + device, e);
    }
}
