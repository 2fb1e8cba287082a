package unnamed;

import android.os.CancellationSignal;

/**
 * A task on a cancellation signal; the kind says what it does. Kind 1 (ZoomImageView, on its
 * cancel executor): cancels the signal, which stops the running detail decode.
 */
public final class CancelSignalTask implements Runnable {
    public final CancellationSignal signal;
    public final byte kind;

    public CancelSignalTask(CancellationSignal signal, byte kind) {
        this.signal = signal;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            signal.cancel();
        }
    }
}
