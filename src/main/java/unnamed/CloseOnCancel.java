package unnamed;

import android.os.CancellationSignal;

import java.io.Closeable;
import java.io.IOException;

/**
 * A CancellationSignal listener picked by kind. Kind 2 (BitmapLoader's decodes) closes the stream
 * being read, so a decode blocked on it stops when the load is cancelled.
 */
public final class CloseOnCancel implements CancellationSignal.OnCancelListener {
    public final Object target;
    public final byte kind;

    public CloseOnCancel(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        if (this.kind == 2) {
            try {
                ((Closeable) this.target).close();
            } catch (IOException ignored) {
                // the decode that reads it fails and reports the cancel
            }
        }
    }
}
