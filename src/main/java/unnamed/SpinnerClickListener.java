package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.StartingLocationActivity;

/**
 * Click on the starting-folder spinner: opens the folder picker (AlbumSelector) at the current
 * folder, or at the top when the screen was opened with skipPath; the answer comes back as request
 * 206.
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final StartingLocationActivity activity;
    public final boolean skipPath;

    public SpinnerClickListener(StartingLocationActivity activity, boolean skipPath) {
        this.activity = activity;
        this.skipPath = skipPath;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AlbumSelector.class);
        if (!this.skipPath && this.activity.locationId != null) {
            intent.putExtra("path", Uri.decode(this.activity.locationId));
        }
        this.activity.startActivityForResult(intent, 206);
    }
}
