/*
 * Handles taps in the thumbnail screen's bottom-sheet menus, with the action picked by a byte code
 * fixed at construction. Codes 0 to 13 are menu actions; most log an analytics event, call into
 * the ThumbnailActivity and dismiss the menu. Code 2 builds and shows a separate filter sheet
 * whose five items get new listeners with codes 14 to 18, bound to that sheet. Those later taps
 * land in the last cases, which set the activity's filter and close the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.BottomSheetItem;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.io.File;

public final class ThumbnailMenuClickListener implements View.OnClickListener {
    /**
     * Screen every action reads or calls into; it is passed on to the listeners made for the
     * filter sheet.
     */
    public final ThumbnailActivity activity;
    /**
     * Dialog closed after the action; for filter-sheet listeners it is that sheet rather than the
     * menu.
     */
    public final BottomSheetDialog dialog;
    /**
     * Codes 0 to 17 have their own case; anything else, including 18, takes the default.
     */
    public final byte triggerEvent;

    public ThumbnailMenuClickListener(ThumbnailActivity activity, BottomSheetDialog dialog, byte saveDimension) {
        this.triggerEvent = saveDimension;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.triggerEvent) {
            // The slideshow runs only if StartSlideshowTask.canStart accepts the selected images;
            // otherwise the menu stays open and the selection is not ended.
            case 0: {
                // slideshow
                if (StartSlideshowTask.canStart(activity.getSelectedImages())) {
                    activity.startSelectionSlideshow();
                    activity.endSelection();
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                activity.handleMenuItem(R.id.menu_sync);
                dialog.dismiss();
                return;
            }
            // The local dialog declared below shadows the field, so show() acts on the new filter
            // sheet while this.dialog.dismiss() at the end closes the tapped menu.
            case 2: {
                // filter
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                // Actions 2 to 11 and 13 log an event name with null parameters before acting; 0,
                // 1, 12 and 14 onward log nothing.
                AnalyticsLogger.logEvent("action_filter", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;

                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                Context baseCtx = ta.getBaseContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(baseCtx);

                BottomSheetDialog dialog = new BottomSheetDialog(ta);
                View view = ta.getLayoutInflater().inflate(R.layout.thumbnail_filter_bottomsheet, null);

                int sdkVersion = SDKHelper.sdkVersion;
                boolean isStore = WebLinkHelper.isAmazonBuild;
                boolean isTabletOrTV = MultiModeHelper.isTvOrTablet(ta);
                byte filterType = ta._mediaTypeFilter;

                // On TV or tablet, the root padding is 2 plus the saved calibrate value in pixels
                // (calibrate 6 gives 8 on each side), and the content view, if found, gets 8dp
                // side padding.
                if (isTabletOrTV) {
                    int origCal = prefs.getInt("calibrate", 0);
                    int padding = 2 + origCal;
                    view.setPadding(padding, padding, padding, padding);
                    View header = view.findViewById(R.id.filter_sheet_content);
                    if (header != null) {
                        header.setPadding(
                            SDKHelper.dpToPixels(ta, 8),
                            0,
                            SDKHelper.dpToPixels(ta, 8),
                            0
                        );
                    }
                }
                // The layout must contain these header views, which are used without a null check.
                View filterTabHeader = view.findViewById(R.id.filter_sheet_header);
                filterTabHeader.setVisibility(View.VISIBLE);
                TextView tvHeader = view.findViewById(R.id.filter_sheet_header_text);
                tvHeader.setText(R.string.filter_sheet_title);
                ImageView imageView = view.findViewById(R.id.filter_sheet_header_icon);
                imageView.setImageResource(R.drawable.filter_header_icon);

                // Local names do not follow the ids: itemVideo is the filterlivephotos item and
                // itemScreenshots the filtervideos item, tied below to media types 3 and 2.
                BottomSheetItem itemFilter = view.findViewById(R.id.filterfavorites);
                BottomSheetItem itemVideo = view.findViewById(R.id.filterlivephotos);
                BottomSheetItem itemPhoto = view.findViewById(R.id.filterphotos);
                BottomSheetItem itemScreenshots = view.findViewById(R.id.filtervideos);
                BottomSheetItem itemAllMedia = view.findViewById(R.id.filterall);

                boolean isAnyFilterSelected = ta._mediaFilter > 0;

                // filterfavorites is shown only once the index is loaded; 0 and 8 are View.VISIBLE
                // and View.GONE.
                int filterVisibility = activity._indexLoaded ? 0 : 8;
                itemFilter.setVisibility(filterVisibility);
                itemVideo.setVisibility(View.VISIBLE);
                itemAllMedia.setText(ta.getString(R.string.filter_all_media));
                int filterTypeMask = isAnyFilterSelected ? 1 : 0;
                byte filterEntryList = filterType;
                // At most one item gets the check icon and the rest get 0. A positive _mediaFilter
                // checks only filterfavorites; otherwise type 3, 1, 2 or 0 checks the livephotos,
                // photos, videos or all item, e.g. _mediaFilter 0 with type 1 marks only
                // itemPhoto, and any other type marks none.
                itemFilter.setImageResource(filterTypeMask != 0 ? R.drawable.ic_check_white_24dp : 0);
                itemVideo.setImageResource(filterTypeMask != 0 || filterEntryList != 3 ? 0 : R.drawable.ic_check_white_24dp);
                itemPhoto.setImageResource(filterTypeMask != 0 || filterEntryList != 1 ? 0 : R.drawable.ic_check_white_24dp);
                itemScreenshots.setImageResource(filterTypeMask != 0 || filterEntryList != 2 ? 0 : R.drawable.ic_check_white_24dp);
                itemAllMedia.setImageResource(filterTypeMask == 0 && filterEntryList == 0 ? R.drawable.ic_check_white_24dp : 0);

                // The new listeners hold the filter sheet as their dialog, so each later tap runs
                // case 14 to 17 or the default and closes that sheet.
                itemFilter.setOnClickListener(new ThumbnailMenuClickListener(ta, dialog, (byte)14));
                itemVideo.setOnClickListener(new ThumbnailMenuClickListener(ta, dialog, (byte)15));
                itemPhoto.setOnClickListener(new ThumbnailMenuClickListener(ta, dialog, (byte)16));
                itemScreenshots.setOnClickListener(new ThumbnailMenuClickListener(ta, dialog, (byte)17));
                itemAllMedia.setOnClickListener(new ThumbnailMenuClickListener(ta, dialog, (byte)18));

                // Pick the item matching the current selection
                BottomSheetItem scrollTarget = null;
                // Unlike the check marks, an unlisted type falls back to the all-media item, so
                // the show listener always gets one of the five items.
                if (!isAnyFilterSelected) {
                    byte targetType = ta._mediaTypeFilter;
                    if (targetType == 3) {
                        scrollTarget = itemVideo;
                    } else if (targetType == 1) {
                        scrollTarget = itemPhoto;
                    } else if (targetType == 2) {
                        scrollTarget = itemScreenshots;
                    } else {
                        scrollTarget = itemAllMedia;
                    }
                } else {
                    scrollTarget = itemFilter;
                }
                // The sheet is put in state 3, BottomSheetBehavior.STATE_EXPANDED, before it is
                // shown.
                dialog.setContentView(view);
                dialog.getBehavior().setState(3);
                dialog.setOnShowListener(new ItemShowListener(scrollTarget, (byte)1));
                dialog.show();
                this.dialog.dismiss();
                return;
            }
            // Sort reuses the screen's sortArea view by firing its click; without that view
            // nothing sorts, but the menu still closes.
            case 3: {
                // sort
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_sort", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                View sortButton = ta.findViewById(R.id.sortArea);
                if (sortButton != null) {
                    sortButton.callOnClick();
                }

                dialog.dismiss();
                return;
            }
            case 4: {
                // multiselect
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_multiselect", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                ta.handleMenuItem(R.id.actionbarSelect);

                dialog.dismiss();
                return;
            }
            case 5: {
                // new folder
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_new_folder", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                ta.handleMenuItem(R.id.actionbarCreateAlbum);

                dialog.dismiss();
                return;
            }
            // The menu closes before the confirmation dialog is built; only the positive button
            // gets an action, a TargetWrapper holding this listener.
            case 6: {
                // export
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_export", null);
                dialog.dismiss();
                // The album title, or a fixed fallback name, becomes a folder under the download
                // directory; slashes turn into spaces so the title adds no path levels, e.g.
                // "Cats/Dogs" gives "Cats Dogs".
                String cn = (String) activity._album.m_data.get("title");
                if (cn == null) cn = "Skyfolio";
                cn = cn.replace("/", " ");
                File f = new File(SDKHelper.getDownloadDirectory(activity), cn);

                Context ctx = activity;
                String message = ctx.getString(R.string.save_locally_confirm);
                AlertBuilder builder = new AlertBuilder(ctx);
                builder.title(R.string.menu_savelocally);
                builder.content(message);
                builder.positiveText(R.string.yes);
                builder.onPositive = new TargetWrapper(this, (byte)25);
                builder.negativeText(R.string.no);
                builder.cancelable = true;
                AlertDialog2 alertDialog = new AlertDialog2(builder);

                boolean asusFlag = WebLinkHelper.isAmazonBuild;
                MultiModeHelper.sizeDialog(alertDialog);
                alertDialog.show();
                return;
            }
            case 7: {
                // toggle list layout
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("layout_button", null);
                Context baseCtx = activity.getBaseContext();
                PreferenceManager.getDefaultSharedPreferences(baseCtx);
                Context ctxForPrefs = activity.getBaseContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctxForPrefs);

                // The preference that holds the current layout depends on local_tab: 2 reads
                // localAlwaysList (default false), 1 networkAlwaysList (true), 4 dlnaAlwaysList
                // (true), and any other value alwaysList (false).
                int localTab = prefs.getInt("local_tab", 0);
                boolean listingMode;
                if (localTab == 2) {
                    listingMode = prefs.getBoolean("localAlwaysList", false);
                } else if (localTab == 1) {
                    listingMode = prefs.getBoolean("networkAlwaysList", true);
                } else if (localTab == 4) {
                    listingMode = prefs.getBoolean("dlnaAlwaysList", true);
                } else {
                    listingMode = prefs.getBoolean("alwaysList", false);
                }
                // The opposite value is passed, toggling it; with nothing saved, tab 0 reads false
                // and true is passed.
                AlbumTabBar.setAlwaysList(activity.getBaseContext(), !listingMode);

                AlbumRefreshTask refreshTask = new AlbumRefreshTask(activity, false, false);
                refreshTask.start();

                activity.setupControls();

                dialog.dismiss();
                return;
            }
            case 8: {
                // hideshow
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_hideshow", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                // Hidden state is stored under "a" plus the album id, e.g. id 42 reads "a42"; true
                // runs the show action, and false or unset runs the hide action, so the item
                // toggles.
                boolean hidden = PreferenceManager.getDefaultSharedPreferences(ta.getBaseContext()).getBoolean("a" + (String) ta._album.m_data.get("id"), false);
                if (hidden) {
                    ta.handleMenuItem(R.id.menuShow);
                } else {
                    ta.handleMenuItem(R.id.menuHide);
                }

                dialog.dismiss();
                return;
            }
            case 9: {
                // offline
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_offline", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                Context baseCtx = ta.getBaseContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(baseCtx);
                String id = (String) ta._album.m_data.get("id");
                // An unset key counts as enabled, so the first tap stores false; apply() updates
                // the in-memory preferences at once and writes to disk in the background.
                boolean currentOfflineSync = prefs.getBoolean("sync" + id, true);
                boolean newOfflineSync = !currentOfflineSync;
                SharedPreferences.Editor editorHolder = prefs.edit();
                editorHolder.putBoolean(StringBuilders.concat("sync", id), newOfflineSync);
                editorHolder.apply();

                dialog.dismiss();
                return;
            }
            case 10: {
                // rename
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_rename", null);

                dialog.dismiss();
                // Rename needs an open album, though the menu is closed either way; the prefilled
                // text falls back from name to title to filename to an empty string.
                SnapImage imageEntry = activity._album;
                if (imageEntry != null) {
                    String name = (String) imageEntry.m_data.get("name");
                    if (name == null) name = (String) imageEntry.m_data.get("title");
                    if (name == null) name = (String) imageEntry.m_data.get("filename");
                    if (name == null) name = "";
                    TextSourceUtils.showRenameDialog(activity, name, new SwitchingCallback(activity, imageEntry));
                }
                return;
            }
            case 11: {
                // delete
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_delete", null);
                ThumbnailActivity ta = (ThumbnailActivity) activity;
                // Deletes the open album itself, wrapped by ImageOperations.single, within the
                // current section.
                ImageOperations.deleteImages(ta, ta._section, ImageOperations.single(ta._album));

                dialog.dismiss();
                return;
            }
            case 12: {
                activity.handleMenuItem(R.id.actionbarSettings);
                dialog.dismiss();
                return;
            }
            case 13: {
                // reload
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_reload", null);
                activity.refresh();

                dialog.dismiss();
                return;
            }
            // Codes 14 to 18 are the ones given to filter-sheet items in case 2, so dismiss() in
            // these cases closes that sheet.
            case 14: {
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                activity.setFilter(true);
                dialog.dismiss();
                return;
            }
            // Codes 15, 16 and 17 set media types 3, 1 and 2, the same values that check the
            // livephotos, photos and videos items when the sheet opens.
            case 15: {
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                activity.setMediaFilter(3);
                dialog.dismiss();
                return;
            }
            case 16: {
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                activity.setMediaFilter(1);
                dialog.dismiss();
                return;
            }
            case 17: {
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                activity.setMediaFilter(2);
                dialog.dismiss();
                return;
            }
            // Code 18 from the all-media item ends here, as does any code outside 0 to 17.
            default: {
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                activity.setFilter(false);
                dialog.dismiss();
                return;
            }
        }
    }
}
