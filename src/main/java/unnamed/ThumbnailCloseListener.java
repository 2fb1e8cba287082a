/*
 * Dialog button callback for a ThumbnailActivity: mode 0 finishes the activity, and any other mode
 * refreshes it. The dialog and response arguments are ignored, so every button wired to one
 * instance acts the same way.
 */
package unnamed;

import com.bravazo.skyfolio.ThumbnailActivity;

public final class ThumbnailCloseListener implements DialogButtonCallback {
    public final byte mode;
    public final ThumbnailActivity activity;

    public ThumbnailCloseListener(ThumbnailActivity thumbnailActivity, byte b) {
        this.mode = b;
        this.activity = thumbnailActivity;
    }

    @Override
    public final void onButtonClick(AlertDialog2 alertDialog2, Response response) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                this.activity.refresh();
                break;
        }
    }
}
