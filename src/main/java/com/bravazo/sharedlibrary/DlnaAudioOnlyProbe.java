package com.bravazo.sharedlibrary;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BoxHandler;
import unnamed.ColorHistogram;
import unnamed.ContinuationHandle;
import unnamed.DlnaActionCallback;
import unnamed.DlnaResponse;
import unnamed.Releasable;

/**
 * Runs one DLNA action and resumes the continuation once: success yields whether the "Source"
 * output is audio-only, failure yields false.
 */
public final class DlnaAudioOnlyProbe extends DlnaActionCallback {
    public final AtomicBoolean resumed;
    public final ContinuationHandle continuation;

    public DlnaAudioOnlyProbe(AtomicBoolean atomicBoolean, ContinuationHandle continuationHandle, ColorHistogram colorHistogram) {
        super(colorHistogram);
        this.resumed = atomicBoolean;
        this.continuation = continuationHandle;
    }

    @Override // DlnaActionCallback
    public final void onFailure(ColorHistogram colorHistogram, DlnaResponse response, String str) {
        ContinuationHandle continuationHandle = this.continuation;
        DLNAAudioCapabilitiesKt$dlnaAdvertisesOnlyAudio$2.tryResumeOnce(this.resumed, continuationHandle, false);
    }

    @Override // DlnaActionCallback
    public final void onSuccess(ColorHistogram colorHistogram) {
        AtomicBoolean atomicBoolean = this.resumed;
        // A result was already delivered, so the response is not parsed.
        if (atomicBoolean.get()) {
            return;
        }
        boolean audioOnlyProtocolInfo = false;
        try {
            BoxHandler sourceOutput = colorHistogram.getOutput("Source");
            Object value = sourceOutput != null ? sourceOutput.value : null;
            // Any exception while reading the output leaves the result false.
            audioOnlyProtocolInfo = DlnaCapabilities.isAudioOnlyProtocolInfo(value != null ? value.toString() : null);
        } catch (Exception unused) {
        }
        DLNAAudioCapabilitiesKt$dlnaAdvertisesOnlyAudio$2.tryResumeOnce(atomicBoolean, this.continuation, audioOnlyProtocolInfo);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Sends the action only while no result has been delivered and the continuation's state is
        // a Releasable; otherwise run does nothing.
        if (!resumed.get() && continuation.getState() instanceof Releasable) {
            super.run();
        }
    }
}
