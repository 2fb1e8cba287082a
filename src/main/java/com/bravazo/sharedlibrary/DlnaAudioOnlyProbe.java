/*
 * Asks a UPnP device, through jupnp, whether its "Source" protocol info is audio-only, and reports
 * the answer to a waiting coroutine continuation. Failure resolves the continuation with false and
 * success with the parsed result. Both go through DLNAAudioCapabilitiesKt.tryResumeOnce with the
 * shared resumed flag. run skips the device call when that flag is already set or the continuation
 * is no longer active.
 */
package com.bravazo.sharedlibrary;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CancellableContinuation;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionArgumentValue;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;

public final class DlnaAudioOnlyProbe extends ActionCallback {
    public final AtomicBoolean resumed;
    public final CancellableContinuation<Boolean> continuation;

    public DlnaAudioOnlyProbe(AtomicBoolean atomicBoolean, CancellableContinuation<Boolean> continuationHandle, ActionInvocation colorHistogram) {
        super(colorHistogram);
        this.resumed = atomicBoolean;
        this.continuation = continuationHandle;
    }

    @Override // ActionCallback
    public final void failure(ActionInvocation colorHistogram, UpnpResponse response, String str) {
        CancellableContinuation<Boolean> continuationHandle = this.continuation;
        DLNAAudioCapabilitiesKt.tryResumeOnce(this.resumed, continuationHandle, false);
    }

    @Override // ActionCallback
    public final void success(ActionInvocation colorHistogram) {
        AtomicBoolean atomicBoolean = this.resumed;
        // Returns early when already resumed, which skips parsing a response nobody waits for.
        if (atomicBoolean.get()) {
            return;
        }
        boolean audioOnlyProtocolInfo = false;
        // Any exception while reading the output leaves the result false, so a malformed reply
        // counts as not audio-only. A missing Source output passes null to
        // isAudioOnlyProtocolInfo.
        try {
            ActionArgumentValue sourceOutput = colorHistogram.getOutput("Source");
            Object value = sourceOutput != null ? sourceOutput.getValue() : null;
            audioOnlyProtocolInfo = DlnaCapabilities.isAudioOnlyProtocolInfo(value != null ? value.toString() : null);
        } catch (Exception unused) {
        }
        DLNAAudioCapabilitiesKt.tryResumeOnce(atomicBoolean, this.continuation, audioOnlyProtocolInfo);
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!resumed.get() && continuation.isActive()) {
            super.run();
        }
    }
}
