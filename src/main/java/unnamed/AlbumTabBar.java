package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravazo.skyfolio.R;

/**
 * The album list's source tabs: the preference keys each tab keeps its slideshow selection and
 * list mode under, and which tab is selected. The tab key of tab 0 is "", of tab 1 "Network",
 * tab 3 "Imported", tab 4 "DLNA", of the others "Local", as for the sort keys.
 */
public final class AlbumTabBar {
    /** The tabs the bar offers, in order: the photo service, this device, network shares, media servers. */
    public static final int[] TABS = {0, 2, 1, 4};
    /** Each tab's SelectionClickListener kind. */
    private static final byte[] KINDS = {3, 0, 1, 2};

    public final AppCompatActivity activity;
    public final Context context;
    public final AlbumTabHost tabs;
    public final Runnable searchAction;
    public final FrameLayout container;
    public final LinearLayout bar;
    public final Button[] buttons = new Button[TABS.length];
    private int lastFirstVisible;

    /**
     * Builds the bar into the toolbar's spacer on tablets, else into the bar container under the
     * list (source_bar_container), and selects the stored tab without reloading: the list loads
     * it on its own.
     */
    public AlbumTabBar(AppCompatActivity activity, AlbumTabHost tabs, Runnable searchAction) {
        this.activity = activity;
        this.context = activity;
        this.tabs = tabs;
        this.searchAction = searchAction;
        this.container = (FrameLayout) (AlbumViewUtils.isTabletLayout(activity) ? activity.findViewById(R.id.toolbarSpacer) : activity.findViewById(R.id.source_bar_container));
        this.bar = new LinearLayout(activity);
        this.bar.setOrientation(LinearLayout.HORIZONTAL);
        this.bar.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < TABS.length; i++) {
            final int tab = TABS[i];
            Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
            button.setText(tabs.getTabLabel(tab));
            button.setFocusable(true);
            button.setOnClickListener(new SelectionClickListener(this, KINDS[i]));
            button.setOnFocusChangeListener(new IapFocusListener(this, (byte) 4));
            this.buttons[i] = button;
            this.bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ImageButton search = new ImageButton(activity, null, android.R.attr.borderlessButtonStyle);
        search.setImageResource(R.drawable.ic_search);
        search.setContentDescription(activity.getString(R.string.thumbnails_search));
        search.setOnClickListener(v -> this.searchAction.run());
        this.bar.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.container.addView(this.bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.container.setVisibility(View.VISIBLE);
        this.bar.post(new DispatchRunnable5(this, (byte) 4));
        selectTab(AlbumViewUtils.getLocalTab(activity), false);
    }

    /** Stores the tab, shows it selected, and (load) loads its albums. */
    public final void selectTab(int tab, boolean load) {
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt("local_tab", tab).apply();
        updateTabColors(tab);
        this.tabs.onTabSelected(tab, load);
    }

    /** The selected tab is bold in the accent colour; the others are dimmed, focused ones less. */
    public final void updateTabColors(int selectedTab) {
        int accent = this.context.getColor(R.color.shared_accent);
        for (int i = 0; i < TABS.length; i++) {
            Button button = this.buttons[i];
            boolean selected = TABS[i] == selectedTab;
            button.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                button.setTextColor(accent);
            } else {
                button.setTextColor(this.bar.getResources().getColor(android.R.color.white, null));
            }
            button.setAlpha(selected || button.hasFocus() ? 1f : 0.7f);
        }
    }

    /** Gives every tab the same width once the bar is laid out. */
    public final void layoutTabWidths() {
        int width = this.bar.getWidth();
        if (width == 0) return;
        int each = width / (TABS.length + 1);
        for (Button button : this.buttons) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.width = each;
            params.weight = 0;
            button.setLayoutParams(params);
        }
    }

    /** Keeps the list's last rows clear of the bar under it (not needed on tablets). */
    public final void padListBottom(AbsListView list) {
        if (list == null || AlbumViewUtils.isTabletLayout(this.activity)) return;
        this.bar.post(() -> {
            list.setClipToPadding(false);
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), this.bar.getHeight());
        });
    }

    /** Slides the bar away while the list scrolls down and back when it scrolls up or is at top. */
    public final void onListScroll(AbsListView view, int firstVisibleItem) {
        if (AlbumViewUtils.isTabletLayout(this.activity)) return;
        boolean show = firstVisibleItem <= this.lastFirstVisible || firstVisibleItem == 0;
        this.lastFirstVisible = firstVisibleItem;
        this.container.animate().translationY(show ? 0 : this.container.getHeight()).setDuration(150).start();
    }

    /** After a screen returns (network or storage set up), the stored tab is shown again. */
    public final void onActivityResult() {
        int tab = AlbumViewUtils.getLocalTab(this.context);
        updateTabColors(tab);
        this.tabs.onTabSelected(tab, false);
    }


    /** Whether the slideshow plays all albums (0) or a saved selection (1), e.g. "ssNetworkAlbums". */
    public static String getSsAlbumsKey(Context context, int tab) {
        return "ss" + tabKey(context, tab) + "Albums";
    }

    /** The saved slideshow selection's album ids; callers append the user. */
    public static String getSlideshowSelectedKey(Context context, int tab) {
        return "slideshowSelected" + tabKey(context, tab) + "Albums";
    }

    /** The key a tab's album listing is refreshed and cached under. */
    public static String getAlbumsKey(Context context, int tab) {
        return tabKey(context, tab) + "Albums";
    }

    /**
     * True while the photo service's own tab (0) is selected: only there the user's stored
     * starting location applies; the other tabs start at currentTabKey.
     */
    public static boolean isLocalTabSelected(Context context) {
        return AlbumViewUtils.getLocalTab(context) == 0;
    }

    /** The starting location of the selected source tab. */
    public static String currentTabKey(Context context) {
        return AlbumViewUtils.getStartingLocation(context);
    }

    /**
     * Stores the list (true) or grid mode of the selected tab, under the key its readers use:
     * "localAlwaysList" (tab 2), "networkAlwaysList" (1), "dlnaAlwaysList" (4), else "alwaysList".
     */
    public static void setAlwaysList(Context context, boolean alwaysList) {
        int tab = AlbumViewUtils.getLocalTab(context);
        String key = tab == 2 ? "localAlwaysList" : tab == 1 ? "networkAlwaysList" : tab == 4 ? "dlnaAlwaysList" : "alwaysList";
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, alwaysList).apply();
    }

    private static String tabKey(Context context, int tab) {
        // The sort keys' tab names ("sort" + name + "Albums") are reused.
        String sortKey = AlbumViewUtils.getSortAlbumsKey(context, tab);
        return sortKey.substring("sort".length(), sortKey.length() - "Albums".length());
    }
}
