package com.bravazo.sharedlibrary;

import java.io.InterruptedIOException;

import unnamed.GateSignal;

/**
 * Makes preload reads wait until playback is allowed, the gate opens, or the mode leaves PRELOAD.
 */
public final class PreloadBandwidthGate {

    public final GateSignal lock;
    public volatile PreloadBandwidthGate$Mode mode;

    public PreloadBandwidthGate(GateSignal signal) {
        this.lock = signal;
        this.mode = PreloadBandwidthGate$Mode.PRELOAD;
    }

    /**
     * Interruption is checked first, so an interrupted thread fails even when the gate is open.
     */
    public final void waitForPlayback() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Preload interrupted");
        }
        PreloadBandwidthGate$Mode mode = this.mode;
        PreloadBandwidthGate$Mode playbackMode = PreloadBandwidthGate$Mode.PLAYBACK;
        // The fast path reads the volatile mode without locking.
        if (mode == playbackMode || (mode == PreloadBandwidthGate$Mode.PRELOAD && this.lock.open)) {
            return;
        }
        synchronized (this.lock.monitor) {
            // The loop re-checks after every wake-up, so spurious wake-ups keep waiting.
            while (this.mode == PreloadBandwidthGate$Mode.PRELOAD && !this.lock.open) {
                try {
                    this.lock.monitor.wait();
                } catch (InterruptedException interrupted) {
                    // The interrupt flag is restored before throwing, so callers still see it.
                    Thread.currentThread().interrupt();
                    InterruptedIOException interruptedIOException = new InterruptedIOException("Preload interrupted");
                    interruptedIOException.initCause(interrupted);
                    throw interruptedIOException;
                }
            }
            // A cancelled gate wakes waiters into an error instead of letting the read go on.
            if (this.mode == PreloadBandwidthGate$Mode.CANCELLED) {
                throw new InterruptedIOException("Preload released");
            }
        }
    }

    /**
     * Only PRELOAD is promoted, and CANCELLED stays cancelled. Waiters are woken either way so
     * they re-check.
     */
    public final void allowPlayback() {
        GateSignal signal = this.lock;
        synchronized (signal.monitor) {
            if (this.mode == PreloadBandwidthGate$Mode.PRELOAD) {
                this.mode = PreloadBandwidthGate$Mode.PLAYBACK;
            }
            signal.monitor.notifyAll();
        }
    }
}
