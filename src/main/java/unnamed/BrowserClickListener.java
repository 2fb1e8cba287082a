package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicLocation;

import java.util.List;

/**
 * The music folder browser's buttons. Kind 0 (choose) returns the chosen location to the music
 * settings (MusicSourceController reads "musicLocationResult"): on local storage the checked
 * folders, one id a line; on SMB or DLNA the folder shown. Kind 1 (cancel) leaves without one.
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final MusicFolderBrowserActivity activity;
    public final byte kind;

    public BrowserClickListener(MusicFolderBrowserActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MusicFolderBrowserActivity activity = this.activity;
        if (kind != 0) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        MusicLocation location;
        if ("local".equals(activity.sourceType)) {
            List paths = activity.getSelectedPaths();
            if (paths.isEmpty()) {
                return;
            }
            location = new MusicLocation("local", CollectionUtils.join(paths, "\n", null, null, null, 62), null, null, null, null);
        } else {
            SongFolder folder = activity.currentLocation;
            location = new MusicLocation(activity.sourceType, folder.id, folder.title, folder.id, folder.name, folder.path);
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("musicLocationResult", location));
        activity.finish();
    }
}
