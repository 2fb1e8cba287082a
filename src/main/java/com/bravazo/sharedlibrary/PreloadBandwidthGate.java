/*
 * Holds preload I/O back while the shared BusyState is busy, until playback is allowed or the
 * preload is cancelled. Preload threads call waitForPlayback before each step, and allowPlayback
 * and cancel each move the mode out of PRELOAD only once and wake every waiter on BusyState's lock
 * object.
 */
package com.bravazo.sharedlibrary;

import java.io.InterruptedIOException;

import unnamed.BusyState;

public final class PreloadBandwidthGate {
    /** Gate mode: preload, playback or cancelled. */
    public enum Mode {
        PRELOAD,
        PLAYBACK,
        CANCELLED
    }

    public final BusyState lock;
    /**
     * volatile so the unlocked fast path in waitForPlayback sees mode changes made under the lock.
     */
    public volatile Mode mode;

    public PreloadBandwidthGate(BusyState signal) {
        this.lock = signal;
        this.mode = Mode.PRELOAD;
    }

    public final void waitForPlayback() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Preload interrupted");
        }
        Mode mode = this.mode;
        Mode playbackMode = Mode.PLAYBACK;
        // Fast path without locking: playback mode, or preload while the state is idle, passes at
        // once.
        if (mode == playbackMode || (mode == Mode.PRELOAD && this.lock.idle)) {
            return;
        }
        synchronized (this.lock.lock) {
            // Rechecks after every wake-up, since notifyAll wakes all waiters and a wait can also
            // wake spuriously.
            while (this.mode == Mode.PRELOAD && !this.lock.idle) {
                try {
                    this.lock.lock.wait();
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag before turning the interruption into the I/O
                    // exception that callers expect.
                    Thread.currentThread().interrupt();
                    InterruptedIOException interruptedIOException = new InterruptedIOException("Preload interrupted");
                    interruptedIOException.initCause(interrupted);
                    throw interruptedIOException;
                }
            }
            if (this.mode == Mode.CANCELLED) {
                throw new InterruptedIOException("Preload released");
            }
        }
    }

    public final void allowPlayback() {
        BusyState signal = this.lock;
        synchronized (signal.lock) {
            if (this.mode == Mode.PRELOAD) {
                this.mode = Mode.PLAYBACK;
            }
            signal.lock.notifyAll();
        }
    }

    /** Moves a gate still in PRELOAD to CANCELLED and wakes its waiters, which then fail. */
    public final void cancel() {
        BusyState signal = this.lock;
        synchronized (signal.lock) {
            if (this.mode == Mode.PRELOAD) {
                this.mode = Mode.CANCELLED;
            }
            signal.lock.notifyAll();
        }
    }
}
