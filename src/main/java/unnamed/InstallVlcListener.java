/*
 * On the VLC prompt's button click, the handler's activity opens the stored URL with ACTION_VIEW.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The install button of the gallery's VLC prompt: opens VLC's page in the app store. */
public final class InstallVlcListener implements DialogInterface.OnClickListener {
    public final VideoSlideHandler handler;
    public final String url;
    public final byte kind;

    public InstallVlcListener(VideoSlideHandler handler, String url, byte kind) {
        this.handler = handler;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.handler.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (ActivityNotFoundException e) {
            Logger6.error("", e);
        }
    }
}
