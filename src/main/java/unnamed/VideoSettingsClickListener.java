package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;
import com.bravazo.skyfolio.R;

/**
 * Clicks on the video settings' language rows: kind 0 picks the preferred subtitle language,
 * kind 1 the preferred audio language. Each updates the summary of its own row.
 */
public final class VideoSettingsClickListener implements View.OnClickListener {
    public final VideoSettingsActivity activity;
    public final byte kind;

    public VideoSettingsClickListener(VideoSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.activity.showLanguagePicker(R.string.video_subtitle_language_title, "videoPreferredSubtitleLanguage", this.activity.summaryView);
        } else {
            this.activity.showLanguagePicker(R.string.PreferredAudioLanguage, "videoPreferredAudioLanguage", this.activity.titleView);
        }
    }
}
