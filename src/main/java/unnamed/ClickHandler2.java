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
    public ClickHandler2(final SelectAlbumActivity selectAlbumActivity, final ImageButton obj) {
        this.mode = 0;
        this.target = selectAlbumActivity;
        this.menuItem = obj;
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
                final SelectAlbumActivity setting2 = (SelectAlbumActivity) this.target;
                PreferenceManager.getDefaultSharedPreferences(setting2.getBaseContext());
                final Context baseContext = setting2.getBaseContext();
                baseContext.getClass();
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(baseContext);
                // Each tab keeps its own always-list flag with its own default: true for tabs 1
                // and 4, false for tab 2 and any other tab.
                final int tab = preferences.getInt("local_tab", 0);
                final boolean x;
                if (tab == 2) {
                    x = preferences.getBoolean("localAlwaysList", false);
                } else if (tab == 1) {
                    x = preferences.getBoolean("networkAlwaysList", true);
                } else if (tab == 4) {
                    x = preferences.getBoolean("dlnaAlwaysList", true);
                } else {
                    x = preferences.getBoolean("alwaysList", false);
                }
                // Stores the inverse of x, while x still holds the old value, so the icon below is
                // chosen from the state before the toggle.
                AlbumTabBar.setAlwaysList(setting2.getBaseContext(), !x);
                setting2.updateGridLayout();
                // Only a grid adapter reloads preferences and redraws; any other adapter is left
                // as it is.
                if (setting2.getAdapter2() instanceof AlbumGridAdapter) {
                    final AlbumGridAdapter albumGridAdapter = (AlbumGridAdapter) setting2.getAdapter2();
                    albumGridAdapter.loadPreferences();
                    albumGridAdapter.notifyDataSetChanged();
                }
                final ImageButton imageButton = (ImageButton)this.menuItem;
                if (x) {
                    imageButton.setImageResource(R.drawable.ic_view_list_24dp);
                    return;
                }
                imageButton.setImageResource(R.drawable.ic_images);
                return;
            }
            default: {
                final Window.Callback k = (Window.Callback)this.target;
                // The click is dropped unless a window callback is set.
                if (k != null) {
                    k.onMenuItemSelected(0, (ActionMenuItem)this.menuItem);
                }
                return;
            }
        }
    }
}
