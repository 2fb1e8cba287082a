package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SlideshowLocationActivity;
import com.bravazo.skyfolio.StartingLocationActivity;
import com.bravazo.skyfolio.data.SnapAlbum;

/**
 * Click listener of buttons that act on their screen's current choice. Kind 3 (slideshow folder
 * picker) and kind 4 (starting folder picker): the button keeps the folder shown in the spinner as
 * the setting and closes the picker.
 */
public final class ActivityHolder implements View.OnClickListener {
    public final Activity host;
    public final Object first;
    public final Object second;
    public final byte kind;

    public ActivityHolder(SlideshowLocationActivity activity, AdapterView spinner, SharedPreferences settings, byte kind) {
        this.host = activity;
        this.first = spinner;
        this.second = settings;
        this.kind = kind;
    }

    public ActivityHolder(StartingLocationActivity activity, AdapterView spinner, SharedPreferences settings, byte kind) {
        this.host = activity;
        this.first = spinner;
        this.second = settings;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.host instanceof SlideshowLocationActivity) {
            onSlideshowLocation((SlideshowLocationActivity) this.host, (AdapterView) this.first, (SharedPreferences) this.second);
        } else if (this.host instanceof StartingLocationActivity) {
            onStartingLocation((StartingLocationActivity) this.host, (AdapterView) this.first);
        }
    }

    /** The slideshow plays from the chosen folder ("slideshowLocation", stored decoded). */
    private static void onSlideshowLocation(SlideshowLocationActivity activity, AdapterView spinner, SharedPreferences settings) {
        SnapAlbum chosen = (SnapAlbum) spinner.getSelectedItem();
        if (chosen != null && chosen.get("id") != null) {
            settings.edit().putString("slideshowLocation", Uri.decode((String) chosen.get("id")))
                    .putString("slideshowLocationRemoteId", (String) chosen.get("remoteId")).apply();
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /** The album list opens at the chosen folder (the signed-in user's "startingLocation"). */
    private static void onStartingLocation(StartingLocationActivity activity, AdapterView spinner) {
        SnapAlbum chosen = (SnapAlbum) spinner.getSelectedItem();
        if (chosen != null && chosen.get("id") != null) {
            SDKHelper.setUserString(activity, "startingLocation", Uri.decode((String) chosen.get("id")));
            SDKHelper.setUserString(activity, "startingLocationLabel", (String) chosen.get("title"));
            SDKHelper.setUserString(activity, "startingRemoteId", (String) chosen.get("remoteId"));
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
