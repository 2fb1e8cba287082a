/*
 * Handles clicks on the album selection screen by opening the paywall on the owning activity, with
 * both flags false.
 */
package unnamed;

import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class AlbumClickListener implements View.OnClickListener {
    public final byte variant;
    public final SelectAlbumActivity activity;

    public AlbumClickListener(SelectAlbumActivity activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // Both branches make the same paywall call with the same arguments, so the variant byte
        // does not change what a click does.
        switch (this.variant) {
            case 0: {
                IapManager helper = IapManager2.helper;
                IapManager.showPaywall(this.activity, false, false);
                return;
            }
            default: {
                IapManager helper = IapManager2.helper;
                IapManager.showPaywall(this.activity, false, false);
                return;
            }
        }
    }
}
