package unnamed;

import android.content.DialogInterface;

/**
 * Closing the startup message dialog continues the album list's startup.
 */
public final class StartupMessageClickListener implements DialogInterface.OnDismissListener {
    public final Runnable continuation;

    public StartupMessageClickListener(Runnable continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.continuation.run();
    }
}
