package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

/**
 * Arranges the video player's controls (PlayerViewHelper.bindControlsLayout): rewind and fast
 * forward show on the TV variant only, the position label only with showProgress, the skip
 * button only while the player can go to a next item, and the title row gets the width that the
 * top row's buttons leave. scheduled is shared with the layout listeners that run it again.
 */
public final class ControlsLayoutRunnable implements Runnable {
    public final View rewindButton;
    public final View settingsButton;
    public final View fastForwardButton;
    public final ViewGroup topContent;
    public final View timePositionLabel;
    public final ViewGroup topButtonContainer;
    public final ViewGroup titleRow;
    public final View titleLabel;
    public final PlayerView view;
    public final boolean showProgress;
    public final boolean tvVariant;
    public final boolean[] scheduled;
    public final View skipButton;

    public ControlsLayoutRunnable(View rewindButton, View settingsButton, View fastForwardButton, ViewGroup topContent,
                                  View timePositionLabel, ViewGroup topButtonContainer, ViewGroup titleRow, View titleLabel,
                                  PlayerView view, boolean showProgress, boolean tvVariant, boolean[] scheduled, View skipButton) {
        this.rewindButton = rewindButton;
        this.settingsButton = settingsButton;
        this.fastForwardButton = fastForwardButton;
        this.topContent = topContent;
        this.timePositionLabel = timePositionLabel;
        this.topButtonContainer = topButtonContainer;
        this.titleRow = titleRow;
        this.titleLabel = titleLabel;
        this.view = view;
        this.showProgress = showProgress;
        this.tvVariant = tvVariant;
        this.scheduled = scheduled;
        this.skipButton = skipButton;
    }

    @Override
    public void run() {
        scheduled[0] = false;
        show(rewindButton, tvVariant);
        show(fastForwardButton, tvVariant);
        show(timePositionLabel, showProgress);
        show(skipButton, view.getPlayer() != null && view.getPlayer().hasNextMediaItem());
        if (titleRow != null && titleLabel != null && topButtonContainer != null && titleRow.getWidth() > 0) {
            int free = titleRow.getWidth() - PlayerViewHelper.getVisibleChildrenWidth(topButtonContainer)
                    - PlayerViewHelper.getHorizontalMargins(titleLabel);
            ViewGroup.LayoutParams params = titleLabel.getLayoutParams();
            if (params != null && params.width != Math.max(0, free)) {
                params.width = Math.max(0, free);
                titleLabel.setLayoutParams(params);
            }
        }
    }

    private static void show(View control, boolean shown) {
        if (control != null) {
            control.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
