package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.bravazo.sharedlibrary.TVReviewActivity;

/**
 * Handles the two review-prompt buttons. Both modes backdate "lastReviewTime" in the default
 * preferences and close the activity, so the prompt becomes due again after 80% of the configured
 * interval.
 */
public final class ReviewPromptClickListener implements View.OnClickListener {
    public final byte mode;
    public final TVReviewActivity activity;

    public ReviewPromptClickListener(TVReviewActivity tvReviewActivity, byte mode) {
        this.mode = mode;
        this.activity = tvReviewActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                int state = TVReviewActivity.state;
                // The review interval is counted in 30-day periods.
                long interval = FeatureFlags.getLong("review_interval") * 2592000000L;
                Activity activity = this.activity;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // Backdates the stamp by 20% of the interval; with 3 periods that is 1555200000
                // ms, so the next prompt comes 72 days later instead of 90. The product is
                // computed in float, so very large intervals are rounded.
                edit.putLong("lastReviewTime", System.currentTimeMillis() - ((long) (interval * 0.2f)));
                edit.apply();
                activity.finish();
                return;
            // Every mode other than 0 performs exactly the same update.
            default:
                int amazonPromptState = TVReviewActivity.state;
                long amazonInterval = FeatureFlags.getLong("review_interval") * 2592000000L;
                Activity reviewActivity = this.activity;
                SharedPreferences.Editor amazonEditor = PreferenceManager.getDefaultSharedPreferences(reviewActivity).edit();
                amazonEditor.putLong("lastReviewTime", System.currentTimeMillis() - ((long) (amazonInterval * 0.2f)));
                amazonEditor.apply();
                reviewActivity.finish();
                return;
        }
    }
}
