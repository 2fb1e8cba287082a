/*
 * Turns a dialog button press into a view intent for the stored URL, started from the stored
 * activity. The kind byte picks the action.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Kind 17: the install button of the external player prompt opens the store page of the player.
 */
public final class StoreLinkListener implements DialogButtonCallback {
    public final byte kind;
    public final String url;
    public final Activity activity;

    public StoreLinkListener(String url, Activity activity, byte kind) {
        this.kind = kind;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        // Any other kind ignores the click, and the dialog and response arguments are never read.
        if (kind == 17) {
            openStore();
        }
    }

    private void openStore() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AppLog.error("", e);
        }
    }
}
