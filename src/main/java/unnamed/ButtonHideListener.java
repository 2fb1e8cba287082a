package unnamed;

import android.view.View;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list, kind 1: the trial banner's close button hides the banner for this screen.
 */
public final class ButtonHideListener implements View.OnClickListener {
    public final Object host;
    public final byte kind;

    public ButtonHideListener(SelectAlbumActivity activity, byte kind) {
        this.host = activity;
        this.kind = kind;
    }

    /** Filter bar, kind 0: the button at the bar's end clears the filter and hides the bar. */
    public ButtonHideListener(FilterBarUrlBuilder bar, byte kind) {
        this.host = bar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.host instanceof SelectAlbumActivity) {
            SelectAlbumActivity activity = (SelectAlbumActivity) this.host;
            AnalyticsLogger.logEvent("iap_banner_close", null);
            View trialBar = activity.findViewById(R.id.trialbar);
            if (trialBar != null) {
                trialBar.setVisibility(View.GONE);
            }
        } else if (this.host instanceof FilterBarUrlBuilder) {
            ((FilterBarUrlBuilder) this.host).listener.clearSelection();
        }
    }
}
