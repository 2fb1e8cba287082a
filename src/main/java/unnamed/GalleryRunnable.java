/*
 * Runs one of four gallery UI actions on a GalleryActivity, chosen by the kind byte fixed at
 * construction. Kind 0 reapplies previously saved overlay and lights state, kind 1 hides the
 * overlay, kind 2 hides captions on the active info overlay, and every other kind rebuilds that
 * overlay's layout when a timer is scheduled or the slideshow is stopped.
 */
package unnamed;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;

import java.util.List;

public final class GalleryRunnable implements Runnable {
    /**
     * Kinds 0, 1 and 2 have their own branches in run; any other value takes the last branch.
     */
    public final byte kind;
    public final GalleryActivity activity;

    public GalleryRunnable(GalleryActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        GalleryActivity data = this.activity;
        if (kind == 0) {
            boolean savedOverlayVisible = data.savedOverlayVisible;
            boolean savedLightsOn = data.savedLightsOn;
            // The saved flags are cleared before acting, so a later kind-0 run does not reapply
            // the same state.
            data.savedOverlayVisible = false;
            data.savedLightsOn = false;
            // The overlay is toggled back only if it was saved visible and is hidden now;
            // otherwise lights-out is applied when lights were saved off and
            // MultiModeHelper.isTvOrTablet returns false, and captions are refreshed.
            if (savedOverlayVisible && !data.overlayVisible) {
                data.toggleOverlay();
            } else {
                if (!savedLightsOn) {
                    int apiLevel = SDKHelper.apiLevel;
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    if (!MultiModeHelper.isTvOrTablet(data)) {
                        data.lightsOut(data.findViewById(R.id.gallery_root));
                    }
                }
                data.updateCaptions();
            }
            data.updateControlVisibility();
        } else if (kind == 1) {
            List list = GalleryActivity.pendingRestoreImages;
            data.hideOverlay();
        } else if (kind == 2) {
            // Any throwable from hiding captions is swallowed, so this branch never fails the
            // thread that runs it.
            try {
                List list2 = GalleryActivity.pendingRestoreImages;
                SlideshowOverlay infoOverlayIfActive = data.getInfoOverlayIfActive();
                if (infoOverlayIfActive != null) {
                    infoOverlayIfActive.setCaptionsVisible(false);
                }
            } catch (Throwable unused) {
            }
        } else {
            List list3 = GalleryActivity.pendingRestoreImages;
            SlideshowOverlay infoOverlay = data.getInfoOverlayIfActive();
            // Without an active info overlay nothing is rebuilt.
            if (infoOverlay != null && (data.isTimerScheduled() || data.slideshowStopped)) {
                infoOverlay.buildLayout(true);
            }
        }
    }
}
