package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;

// Toggles the album list/grid layout, or forwards a toolbar navigation click as a menu item selection.
public final class ClickHandler2 implements View.OnClickListener
{
    public final byte mode;
    public final Object target;
    public final Object menuItem;

    /**
     * Mode 0: target is the album activity, and menuItem is the layout button whose icon gets
     * swapped.
     */
    public ClickHandler2(final SelectAlbumActivity selectAlbumActivity, final ImageButton layoutButton) {
        this.mode = 0;
        this.target = selectAlbumActivity;
        this.menuItem = layoutButton;
    }
    
    /**
     * Mode 1 builds its navigation menu item once, from the toolbar's context and title, and
     * reuses it for every click: a click on the toolbar's navigation button reaches the window
     * callback as a selection of android.R.id.home.
     */
    public ClickHandler2(final Toolbar toolbar, final CharSequence title, final Window.Callback callback) {
        this.mode = 1;
        this.target = callback;
        final Context context = toolbar.getContext();
        final ActionMenuItem item = new ActionMenuItem(context, 0, android.R.id.home, 0, 0, title);
        this.menuItem = item;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("layout_button", null);
                final SelectAlbumActivity albumActivity = (SelectAlbumActivity) this.target;
                PreferenceManager.getDefaultSharedPreferences(albumActivity.getBaseContext());
                final Context baseContext = albumActivity.getBaseContext();
                baseContext.getClass();
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(baseContext);
                // Each tab keeps its own always-list flag with its own default: true for tabs 1
                // and 4, false for tab 2 and any other tab.
                final int tab = preferences.getInt("local_tab", 0);
                final boolean alwaysList;
                if (tab == 2) {
                    alwaysList = preferences.getBoolean("localAlwaysList", false);
                } else if (tab == 1) {
                    alwaysList = preferences.getBoolean("networkAlwaysList", true);
                } else if (tab == 4) {
                    alwaysList = preferences.getBoolean("dlnaAlwaysList", true);
                } else {
                    alwaysList = preferences.getBoolean("alwaysList", false);
                }
                // Stores the inverse of alwaysList, while it still holds the old value, so the icon below is
                // chosen from the state before the toggle.
                AlbumTabBar.setAlwaysList(albumActivity.getBaseContext(), !alwaysList);
                albumActivity.updateGridLayout();
                // Only a grid adapter reloads preferences and redraws; any other adapter is left
                // as it is.
                if (albumActivity.getAdapter2() instanceof AlbumGridAdapter) {
                    final AlbumGridAdapter albumGridAdapter = (AlbumGridAdapter) albumActivity.getAdapter2();
                    albumGridAdapter.loadPreferences();
                    albumGridAdapter.notifyDataSetChanged();
                }
                final ImageButton imageButton = (ImageButton)this.menuItem;
                if (alwaysList) {
                    imageButton.setImageResource(R.drawable.ic_view_list_24dp);
                    return;
                }
                imageButton.setImageResource(R.drawable.ic_images);
                return;
            }
            default: {
                final Window.Callback windowCallback = (Window.Callback)this.target;
                // The click is dropped unless a window callback is set.
                if (windowCallback != null) {
                    windowCallback.onMenuItemSelected(0, (ActionMenuItem)this.menuItem);
                }
                return;
            }
        }
    }
}
