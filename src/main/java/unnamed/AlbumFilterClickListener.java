package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.bravazo.skyfolio.SlideshowAlbumsActivity;

/**
 * The two choices of the slideshow album picker, stored under the tab's "ss...Albums" key: kind 0
 * plays every album (0), kind 1 only the albums ticked in the list (1), which the slideshow then
 * reads back (the saved selection).
 */
public final class AlbumFilterClickListener implements View.OnClickListener {
    public final SlideshowAlbumsActivity activity;
    public final SharedPreferences settings;
    public final byte kind;

    public AlbumFilterClickListener(SlideshowAlbumsActivity activity, SharedPreferences settings, byte kind) {
        this.activity = activity;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.settings.edit().putInt(AlbumTabBar.getSsAlbumsKey(this.activity, this.activity.local_tab), this.kind).apply();
        if (this.activity.listView != null) {
            // The list is only for ticking albums, so it is usable only with the second choice.
            this.activity.listView.setEnabled(this.kind == 1);
            this.activity.listView.setAlpha(this.kind == 1 ? 1.0F : 0.5F);
        }
    }
}
