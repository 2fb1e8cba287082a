package unnamed;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * The album list's side of its source tab bar: the header in the toolbar (tab_label, tab_icon)
 * names the selected source, and selecting a tab loads that source's albums.
 */
public final class AlbumTabHost {
    public final SelectAlbumActivity activity;
    public final TextView label;
    public final ImageView icon;
    public final SharedPreferences prefs;

    public AlbumTabHost(SelectAlbumActivity activity, TextView label, ImageView icon, SharedPreferences prefs) {
        this.activity = activity;
        this.label = label;
        this.icon = icon;
        this.prefs = prefs;
    }

    /** The tab's name: the photo service (0), network shares (1), this device (2) or media servers (4). */
    public final String getTabLabel(int tab) {
        if (tab == 2) return this.activity.getString(R.string.tab_local);
        if (tab == 1) return this.activity.getString(R.string.tab_network);
        if (tab == 4) return this.activity.getString(R.string.tab_dlna);
        return this.activity.getString(R.string.tab_onedrive);
    }

    /** Shows the selected tab in the header and, when asked, loads its albums. */
    public final void onTabSelected(int tab, boolean load) {
        this.label.setText(getTabLabel(tab));
        this.icon.setImageResource(tab == 2 ? R.drawable.ic_phone_android_black_24dp : tab == 1 || tab == 4 ? R.drawable.folder : R.drawable.ic_cloud_refresh);
        if (load && !this.activity.isFinishing()) {
            this.activity.loadAlbums(tab, false);
        }
    }

    /** Takes the bar away: the header goes and the photo service's albums show again. */
    public final void detach() {
        this.label.setText("");
        this.icon.setImageDrawable(null);
        if (!this.activity.isFinishing()) {
            this.activity.loadAlbums(0, false);
        }
    }
}
