package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.SharedConstants;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.BottomSheetItem;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.Semaphore;

/**
 * Handles one button of the album picker; the mode byte fixed at construction picks which branch
 * onClick runs.
 */
public final class SelectAlbumClickListener implements View.OnClickListener {
    public final byte mode;
    public final SelectAlbumActivity activity;

    public SelectAlbumClickListener(SelectAlbumActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 runs a search, 1 closes or clears the search, 2 opens the sort sheet, anything else the account sheet.
    @Override
    public final void onClick(View view) {
        byte currentMode = this.mode;
        SelectAlbumActivity selectAlbumActivity = this.activity;
        switch (currentMode) {
            case 0:
                // Id and path are both "SEARCH" plus the URI-encoded query, so "red car" becomes
                // "SEARCHred%20car". The search property marks the album as a query rather than a
                // stored album.
                String searchText = selectAlbumActivity.searchField.getText().toString();
                SnapImage searchAlbum = new SnapAlbum(0);
                searchAlbum.setProperty(Boolean.TRUE, "search");
                searchAlbum.setProperty("SEARCH" + Uri.encode(searchText), "id");
                searchAlbum.setProperty("SEARCH" + Uri.encode(searchText), "path");
                Intent intent = new Intent();
                intent.setClass(selectAlbumActivity, ThumbnailActivity.class);
                intent.putExtra("account", selectAlbumActivity.session.account);
                intent.putExtra("album", searchAlbum);
                // Request code 202 lets the activity tell this result apart from other activities
                // it starts for a result.
                selectAlbumActivity.startActivityForResult(intent, 202);
                selectAlbumActivity.toggleSearchBar(false);
                return;
            case 1:
                // With the flag on, this only hides the bar and leaves the text and filter as they
                // are. With it off and no adapter yet, the click does nothing.
                if (FeatureFlags.isEnabled("photo_index_search_ui")) {
                    int defaultCode = SelectAlbumActivity.DEFAULT_CODE;
                    selectAlbumActivity.toggleSearchBar(false);
                } else if (selectAlbumActivity.getAdapter2() != null) {
                    // Clearing the text and filtering on "" together keeps the field and the shown
                    // grid in step.
                    selectAlbumActivity.searchField.setText("");
                    ((AlbumGridAdapter) selectAlbumActivity.getAdapter2()).filter("", true);
                }
                return;
            case 2:
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("sort_button", null);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(selectAlbumActivity);
                View inflate = selectAlbumActivity.getLayoutInflater().inflate(R.layout.account_sort_bottomsheet, null);
                int sdkVersion = SDKHelper.sdkVersion;
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                // On TV or tablet the sheet gets an even border of the stored "calibrate" value
                // plus 2 pixels, so 10 gives 12 on each side. sort_section may be absent, hence
                // the null check.
                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                    int calibrate = sharedPreferences.getInt("calibrate", 0) + 2;
                    inflate.setPadding(calibrate, calibrate, calibrate, calibrate);
                    View findViewById = inflate.findViewById(R.id.sort_section);
                    if (findViewById != null) {
                        findViewById.setPadding(SDKHelper.dpToPixels(selectAlbumActivity, 8), 0, SDKHelper.dpToPixels(selectAlbumActivity, 8), 0);
                    }
                }
                inflate.findViewById(R.id.copyright_divider).setVisibility(View.VISIBLE);
                ((TextView) inflate.findViewById(R.id.copyright_value)).setText(R.string.albums);
                ((ImageView) inflate.findViewById(R.id.copyright_logo)).setImageResource(R.drawable.photos);
                // Each sort row gets its own listener byte, 0 to 6. updateSortItem takes the sort
                // field (0 name, 2 created, 3 modified) and whether the row is the descending
                // variant.
                inflate.findViewById(R.id.sort_name_asc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 0));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_name_asc), 0, false);
                inflate.findViewById(R.id.sort_name_desc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 1));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_name_desc), 0, true);
                inflate.findViewById(R.id.sort_created_asc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 2));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_created_asc), 2, false);
                inflate.findViewById(R.id.sort_created_desc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 3));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_created_desc), 2, true);
                // On the local tab the created-date rows are hidden, but they keep their
                // listeners.
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    inflate.findViewById(R.id.sort_created_asc).setVisibility(View.GONE);
                    inflate.findViewById(R.id.sort_created_desc).setVisibility(View.GONE);
                }
                inflate.findViewById(R.id.sort_modified_asc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 4));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_modified_asc), 3, false);
                inflate.findViewById(R.id.sort_modified_desc).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 5));
                selectAlbumActivity.updateSortItem((BottomSheetItem) inflate.findViewById(R.id.sort_modified_desc), 3, true);
                inflate.findViewById(R.id.sort_manual).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 6));
                BottomSheetItem bottomSheetItem = (BottomSheetItem) inflate.findViewById(R.id.sort_manual);
                SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                // Manual order is checked only when the stored album sort value is 13. With no
                // stored value the default is 3, so it stays unchecked. Image resource 0 clears
                // the check.
                if (sharedPreferences2.getInt(AlbumViewUtils.getSortAlbumsKey(selectAlbumActivity, AlbumViewUtils.getLocalTab(selectAlbumActivity)), 3) == 13) {
                    sharedPreferences2.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(selectAlbumActivity, AlbumViewUtils.getLocalTab(selectAlbumActivity)), false);
                    bottomSheetItem.setImageResource(R.drawable.check);
                } else {
                    bottomSheetItem.setImageResource(0);
                }
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.getBehavior().setState(3);
                bottomSheetDialog.setOnShowListener(new SheetShowListener(inflate, (byte) 0));
                bottomSheetDialog.show();
                return;
            default:
                // Account sheet. The header starts as the photo folder label and icon, and the tab
                // checks below override it.
                FirebaseAnalytics analytics2 = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_accounts", null);
                SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(selectAlbumActivity);
                View inflate2 = selectAlbumActivity.getLayoutInflater().inflate(R.layout.account_settings_bottomsheet, null);
                int sdkVersion2 = SDKHelper.sdkVersion;
                boolean amazonBuild2 = WebLinkHelper.isAmazonBuild;
                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                    int calibrate2 = sharedPreferences3.getInt("calibrate", 0) + 2;
                    inflate2.setPadding(calibrate2, calibrate2, calibrate2, calibrate2);
                    View findViewById2 = inflate2.findViewById(R.id.sort_section);
                    if (findViewById2 != null) {
                        findViewById2.setPadding(SDKHelper.dpToPixels(selectAlbumActivity, 8), 0, SDKHelper.dpToPixels(selectAlbumActivity, 8), 0);
                    }
                }
                inflate2.findViewById(R.id.copyright_divider).setVisibility(View.VISIBLE);
                ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(R.string.photo_folder);
                ImageView logo = (ImageView) inflate2.findViewById(R.id.copyright_logo);
                logo.setImageResource(R.drawable.folder);
                // Set only when local photos are on, the local tab is not selected and local_tab
                // is 1. The check marks, logout label and hidden actions below all read it. When
                // it is null they stay in their no-connection state.
                AlbumEntry albumEntryCurrentConnection = null;
                if (sharedPreferences3.getBoolean("enable_local_photos", false)) {
                    if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                        // The header name falls back in turn: the stored name for the current
                        // user, then baseUser, then the Google Drive label.
                        String userName = sharedPreferences3.getString("currentUser", null);
                        if (userName != null) {
                            // The user id is URI-encoded into the key, so every place that reads
                            // or writes these keys must use the same encoding.
                            userName = sharedPreferences3.getString("currentUserName_" + Uri.encode(userName), null);
                        }
                        String defaultFolder = userName;
                        if (defaultFolder == null) {
                            defaultFolder = sharedPreferences3.getString("baseUser", selectAlbumActivity.getResources().getString(R.string.google_drive));
                        }
                        ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(defaultFolder);
                        logo.setImageResource(R.drawable.google_drive);
                    } else {
                        // local_tab 1 shows the active SMB connection, or a placeholder when there
                        // is none. Any other value shows the storage volume instead.
                        if (PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity).getInt("local_tab", 0) == 1) {
                            logo.setImageResource(R.drawable.local_folder);
                            String libraryTag = SharedConstants.LOG_TAG;
                            Semaphore semaphore = AlbumLock.semaphore;
                            albumEntryCurrentConnection = SmbConnections.getActiveConnection(selectAlbumActivity);
                            if (albumEntryCurrentConnection == null) {
                                ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(R.string.sharepreferences);
                            } else {
                                ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(albumEntryCurrentConnection.getDisplayName());
                            }
                        } else {
                            // With no storage directory the label depends on device type.
                            // Otherwise the volume's own label is used.
                            String storageDirectory = StorageVolumes.getStorageDirectory(selectAlbumActivity);
                            if (storageDirectory == null) {
                                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                                    ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(R.string.internal_Storage);
                                } else {
                                    ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(R.string.device_Storage);
                                }
                            } else {
                                ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, storageDirectory));
                            }
                            logo.setImageResource(R.drawable.device_storage);
                        }
                    }
                }
                // This runs whatever enable_local_photos is, and replaces any header text set
                // above. A missing or blank stored name falls back to the Google Drive label.
                if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                    String userName2 = sharedPreferences3.getString("currentUser", null);
                    String defaultFolder2;
                    if (userName2 == null) {
                        defaultFolder2 = RecordSupport.getUserEmail(sharedPreferences3, selectAlbumActivity.getString(R.string.google_drive));
                    } else {
                        defaultFolder2 = sharedPreferences3.getString("currentUserName_" + Uri.encode(userName2), null);
                    }
                    if (defaultFolder2 == null || defaultFolder2.trim().isEmpty()) {
                        defaultFolder2 = selectAlbumActivity.getString(R.string.google_drive);
                    }
                    ((TextView) inflate2.findViewById(R.id.copyright_value)).setText(defaultFolder2);
                }
                // Sync is hidden on the local tab and relabelled as SMB settings on the network
                // tab.
                inflate2.findViewById(R.id.action_sync).setOnClickListener(new SheetActionClickListener(this, bottomSheetDialog2, (byte) 3));
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    inflate2.findViewById(R.id.action_sync).setVisibility(View.GONE);
                } else if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    ((BottomSheetItem) inflate2.findViewById(R.id.action_sync)).setText(selectAlbumActivity.getResources().getString(R.string.smb_settings));
                }
                inflate2.findViewById(R.id.action_google).setOnClickListener(new AccountClickListener(this, bottomSheetDialog2, albumEntryCurrentConnection, (byte) 0));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    ((BottomSheetItem) inflate2.findViewById(R.id.action_google)).setVisibility(View.VISIBLE);
                } else {
                    ((BottomSheetItem) inflate2.findViewById(R.id.action_google)).setVisibility(View.GONE);
                }
                View check = inflate2.findViewById(R.id.action_modify_media);
                // Shown only on the local tab while media access is partial.
                check.setVisibility(AlbumViewUtils.isLocalTab(selectAlbumActivity) && MediaStoreHelper.isPartialAccess(selectAlbumActivity) ? View.VISIBLE : View.GONE);
                check.setOnClickListener(new SyncClickListener(this, bottomSheetDialog2, (byte) 1));
                String storageDirectoryFirst = StorageVolumes.getStorageDirectory(selectAlbumActivity);
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    // The local toggle appears only for a non-internal storage directory outside
                    // the device view. Its checked state is the volume's mount state when the
                    // sheet opens.
                    if (storageDirectoryFirst == null || StorageVolumes.isInternalVolume(storageDirectoryFirst) || AlbumViewUtils.isLocalDeviceView(selectAlbumActivity)) {
                        inflate2.findViewById(R.id.action_local).setVisibility(View.GONE);
                    } else {
                        boolean mounted = StorageVolumes.isVolumeMounted(selectAlbumActivity, storageDirectoryFirst);
                        inflate2.findViewById(R.id.action_local).setOnClickListener(new LocalStorageClickListener(this, sharedPreferences3, storageDirectoryFirst, mounted, bottomSheetDialog2));
                        ((BottomSheetItem) inflate2.findViewById(R.id.action_local)).setToggleListener(new SheetCheckListener(inflate2, (byte) 3), mounted);
                        inflate2.findViewById(R.id.action_local).setVisibility(View.VISIBLE);
                    }
                    LinearLayout linearLayout = inflate2.findViewById(R.id.recyclerViewHolder);
                    // The volume list needs two or more volumes, or just one when
                    // show_all_local_storage is on. Otherwise the single account action replaces
                    // it.
                    ArrayList localVolumes = StorageVolumes.getVolumes(selectAlbumActivity);
                    boolean showAllStorage = sharedPreferences3.getBoolean("show_all_local_storage", false);
                    if (localVolumes.isEmpty() || (localVolumes.size() <= 1 && !showAllStorage)) {
                        inflate2.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        inflate2.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    } else {
                        if (showAllStorage) {
                            // The combined-storage entry goes first. It is checked when the
                            // current directory is the internal volume.
                            BottomSheetItem bottomSheetItem2 = new BottomSheetItem(selectAlbumActivity);
                            bottomSheetItem2.setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, "all_local_storage"));
                            if (StorageVolumes.isInternalVolume(storageDirectoryFirst)) {
                                bottomSheetItem2.setImageResource(R.drawable.check);
                            } else {
                                bottomSheetItem2.setImageResource(0);
                            }
                            bottomSheetItem2.setOnClickListener(new SheetActionClickListener(this, bottomSheetDialog2, (byte) 4));
                            linearLayout.addView(bottomSheetItem2);
                        }
                        Iterator it = localVolumes.iterator();
                        while (it.hasNext()) {
                            String volume = (String) it.next();
                            BottomSheetItem bottomSheetItem3 = new BottomSheetItem(selectAlbumActivity);
                            bottomSheetItem3.setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, volume));
                            // A volume is checked when it matches the current storage directory.
                            if (StorageVolumes.isSameVolume(volume, storageDirectoryFirst)) {
                                bottomSheetItem3.setImageResource(R.drawable.check);
                            } else {
                                bottomSheetItem3.setImageResource(0);
                            }
                            bottomSheetItem3.setOnClickListener(new ActivityHolder(this, bottomSheetDialog2, volume, (byte) 2));
                            linearLayout.addView(bottomSheetItem3);
                        }
                    }
                } else if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    LinearLayout linearLayout2 = inflate2.findViewById(R.id.recyclerViewHolder);
                    Semaphore semaphore2 = AlbumLock.semaphore;
                    ArrayList arrayListLoadConnections = SmbConnections.loadConnections(selectAlbumActivity);
                    // The connection list needs at least two saved connections. The check compares
                    // each one against the active connection, so none is checked when that is
                    // null.
                    if (arrayListLoadConnections.size() > 1) {
                        Iterator it2 = arrayListLoadConnections.iterator();
                        while (it2.hasNext()) {
                            AlbumEntry albumEntry = (AlbumEntry) it2.next();
                            BottomSheetItem bottomSheetItem4 = new BottomSheetItem(selectAlbumActivity);
                            bottomSheetItem4.setText(albumEntry.getLabel());
                            if (albumEntry.equals(albumEntryCurrentConnection)) {
                                bottomSheetItem4.setImageResource(R.drawable.check);
                            } else {
                                bottomSheetItem4.setImageResource(0);
                            }
                            bottomSheetItem4.setOnClickListener(new AccountClickListener(this, bottomSheetDialog2, albumEntry, (byte) 1));
                            linearLayout2.addView(bottomSheetItem4);
                        }
                    } else {
                        inflate2.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        inflate2.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    }
                } else if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                    // "Default" is always first, so the list shows only when userAccounts adds at
                    // least one more entry.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add("Default");
                    String string = sharedPreferences3.getString("userAccounts", null);
                    if (string != null) {
                        // StringTokenizer treats each of '<', '&' and '>' as its own delimiter and
                        // drops empty tokens. So "a<&&>b" gives "a" and "b", and an account id
                        // containing any of those characters is split.
                        StringTokenizer stringTokenizer = new StringTokenizer(string, "<&&>");
                        while (stringTokenizer.hasMoreElements()) {
                            arrayList.add(stringTokenizer.nextToken());
                        }
                    }
                    String defaultFolder3 = sharedPreferences3.getString("currentUser", null);
                    LinearLayout linearLayout3 = inflate2.findViewById(R.id.recyclerViewHolder);
                    if (arrayList.size() > 1) {
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            String str = (String) it3.next();
                            String userName3 = str.equals("Default") ? RecordSupport.getUserEmail(sharedPreferences3, selectAlbumActivity.getString(R.string.google_drive)) : sharedPreferences3.getString("currentUserName_" + Uri.encode(str), null);
                            if (userName3 == null || userName3.trim().isEmpty()) {
                                userName3 = selectAlbumActivity.getString(R.string.google_drive);
                            }
                            BottomSheetItem bottomSheetItem5 = new BottomSheetItem(selectAlbumActivity);
                            bottomSheetItem5.setText(userName3);
                            // "Default" is checked when no currentUser is stored.
                            if (str.equals(defaultFolder3) || (defaultFolder3 == null && str.equals("Default"))) {
                                bottomSheetItem5.setImageResource(R.drawable.check);
                            } else {
                                bottomSheetItem5.setImageResource(0);
                            }
                            bottomSheetItem5.setOnClickListener(new ClickActionHandler2(this, bottomSheetDialog2, sharedPreferences3, str));
                            linearLayout3.addView(bottomSheetItem5);
                        }
                    } else {
                        inflate2.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        inflate2.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    }
                } else {
                    inflate2.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                    inflate2.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                }
                // Logout is hidden on the local tab, and on the network tab when there is no
                // active connection. Otherwise its label names that connection.
                inflate2.findViewById(R.id.action_logout).setOnClickListener(new LogoutClickListener(this, albumEntryCurrentConnection, sharedPreferences3, inflate2, bottomSheetDialog2));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        ((BottomSheetItem) inflate2.findViewById(R.id.action_logout)).setVisibility(View.GONE);
                    } else {
                        ((BottomSheetItem) inflate2.findViewById(R.id.action_logout)).setText(selectAlbumActivity.getResources().getString(R.string.logout, albumEntryCurrentConnection.getDisplayName()));
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    ((BottomSheetItem) inflate2.findViewById(R.id.action_logout)).setVisibility(View.GONE);
                }
                // Force logout and invalidate follow the same rule. They are hidden on the network
                // tab without a connection, and on the local tab unless the media feature is
                // enabled.
                inflate2.findViewById(R.id.action_force_logout).setOnClickListener(new SheetActionClickListener(this, bottomSheetDialog2, (byte) 0));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        inflate2.findViewById(R.id.action_force_logout).setVisibility(View.GONE);
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity) && !MediaUtils.isFeatureEnabled(selectAlbumActivity)) {
                    inflate2.findViewById(R.id.action_force_logout).setVisibility(View.GONE);
                }
                inflate2.findViewById(R.id.action_invalidate).setOnClickListener(new SheetActionClickListener(this, bottomSheetDialog2, (byte) 1));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        inflate2.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity) && !MediaUtils.isFeatureEnabled(selectAlbumActivity)) {
                    inflate2.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                }
                // This runs after the tab rules, so invalidate is also hidden whenever no albums
                // are loaded, on any tab.
                ArrayList albums = selectAlbumActivity.getAllItems();
                if (albums == null || albums.size() == 0) {
                    inflate2.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                }
                inflate2.findViewById(R.id.action_test).setOnClickListener(new SheetActionClickListener(this, bottomSheetDialog2, (byte) 2));
                bottomSheetDialog2.setContentView(inflate2);
                bottomSheetDialog2.getBehavior().setState(3);
                bottomSheetDialog2.setOnShowListener(new SheetShowListener(inflate2, (byte) 1));
                bottomSheetDialog2.show();
                return;
        }
    }
}
