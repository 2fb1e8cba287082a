/*
 * Editor action listener that starts the activity's lookup on every editor action, ignoring the
 * action id and key event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bravazo.skyfolio.GeolocationLookupActivity;

public final class GeolocationSearchListener implements TextView.OnEditorActionListener {
    public final GeolocationLookupActivity activity;

    public GeolocationSearchListener(GeolocationLookupActivity geolocationLookupActivity) {
        this.activity = geolocationLookupActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activity.lookup();
        // Returning true tells the TextView the action was consumed, so its default action
        // handling does not run.
        return true;
    }
}
