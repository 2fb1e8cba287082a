package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.bravazo.skyfolio.ReviewActivity;

/**
 * Click listener for the plain buttons of a screen; the screen's type picks the branch and the
 * button code picks the action.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Activity host;
    public final byte button;

    /** ReviewActivity buttons: 0 review, 1 ebay_store, 2 email, 3 feedback, 4 about. */
    public ButtonClickListener(ReviewActivity activity, byte button) {
        this.host = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (host instanceof ReviewActivity) {
            onReview((ReviewActivity) host);
        }
    }

    private void onReview(ReviewActivity activity) {
        String packageName = activity.getApplicationContext().getPackageName();
        switch (button) {
            case 0:
                // Opens the store listing to write the review; the prompt then counts as answered.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app on this device; the prompt still counts as answered.
                }
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("lastReviewTime", System.currentTimeMillis()).apply();
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ebay.com/")));
                return;
            case 2:
            case 3:
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setType("plain/text");
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@vendor.example"});
                mail.putExtra(Intent.EXTRA_SUBJECT, (button == 3 ? "Feedback - " : "") + PreferenceManager.getDefaultSharedPreferences(activity).getString("crashlyticsUserId", ""));
                activity.startActivity(Intent.createChooser(mail, "Send mail..."));
                return;
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/")));
                return;
        }
    }
}
