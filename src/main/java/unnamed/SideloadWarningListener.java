/*
 * A dismiss listener that resumes the album list's deferred startup, passing on the bundle it was
 * built with.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Closing the sideload warning continues the album list's startup with its saved state.
 */
public final class SideloadWarningListener implements DialogInterface.OnDismissListener {
    public final SelectAlbumActivity activity;
    public final Bundle savedInstanceState;

    public SideloadWarningListener(SelectAlbumActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The warning can be dismissed after the activity has begun finishing or was destroyed;
        // startup is then skipped.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.continueStartup(this.savedInstanceState);
        }
    }
}
