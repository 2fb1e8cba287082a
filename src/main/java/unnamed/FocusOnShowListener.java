/*
 * Picks the control that receives focus when a dialog is shown, either on the album picker or on
 * the thumbnail screen. Mode 0 treats the host as SelectAlbumActivity and any other mode treats it
 * as ThumbnailActivity. In both, a TV or tablet in selection mode focuses the select-only control.
 * Otherwise the view-albums or view-videos control is focused, unless skipInitialFocus is set, in
 * which case the supplied focusTarget keeps focus.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 selects album-picker handling; every other value selects thumbnail handling.
     */
    public final byte mode;
    public final AppState host;
    public final View container;
    public final boolean skipInitialFocus;
    public final View focusTarget;

    public FocusOnShowListener(AppState app, View root, boolean skip, View focus, byte mode) {
        this.mode = mode;
        this.host = app;
        this.container = root;
        this.skipInitialFocus = skip;
        this.focusTarget = focus;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View focus;
        switch (this.mode) {
            case 0:
                SelectAlbumActivity act = (SelectAlbumActivity) this.host;
                View root = this.container;
                int sdk = SDKHelper.sdkVersion;
                boolean amazon = WebLinkHelper.isAmazonBuild;
                focus = this.focusTarget;
                // The selection branch wins even when skipInitialFocus is true. focusTarget is
                // used only when neither branch applies.
                if (MultiModeHelper.isTvOrTablet(act) && act.inSelectionMode) {
                    focus = root.findViewById(R.id.selectOnlyControl);
                } else if (!this.skipInitialFocus) {
                    focus = root.findViewById(R.id.viewAlbumsControl);
                }
                focus.requestFocus();
                break;
            default:
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.host;
                View dialogRoot = this.container;
                int sdkVersion = SDKHelper.sdkVersion;
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                focus = this.focusTarget;
                // Same precedence as mode 0, but the host's _selection flag decides and the
                // default control is view-videos.
                if (MultiModeHelper.isTvOrTablet(thumbnailActivity) && thumbnailActivity._selection) {
                    focus = dialogRoot.findViewById(R.id.selectOnlyControl);
                } else if (!this.skipInitialFocus) {
                    focus = dialogRoot.findViewById(R.id.viewVideosControl);
                }
                // If the chosen control is not VISIBLE (hidden or gone), focus falls back to the
                // view-albums control in the same dialog root.
                View target = focus.getVisibility() != View.VISIBLE ? dialogRoot.findViewById(R.id.viewAlbumsControl) : focus;
                target.requestFocus();
                break;
        }
    }
}
