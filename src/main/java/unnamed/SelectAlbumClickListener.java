/*
 * Handles taps on the album selection screen, with a mode byte fixed at construction choosing
 * which action runs against the SelectAlbumActivity it holds. The search branches read the
 * activity's search field and either launch a results screen or reset the search. The sort and
 * account branches inflate a bottom sheet layout, then show, hide, relabel and check its rows from
 * the current tab, default shared preferences and storage or connection state. Every row tap is
 * handed to a small listener object given this listener, the dialog and an action byte, so the
 * work behind each row lives in those classes.
 */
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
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

public final class SelectAlbumClickListener implements View.OnClickListener {
    /**
     * Chooses the branch onClick takes; set once in the constructor.
     */
    public final byte mode;
    /**
     * Activity whose views, preferences and session every branch reads; row listeners receive this
     * listener rather than the activity.
     */
    public final SelectAlbumActivity activity;

    public SelectAlbumClickListener(SelectAlbumActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 runs a search, 1 closes or clears the search, 2 opens the sort sheet, anything else the account sheet.
    @Override
    public final void onClick(View view) {
        SelectAlbumActivity selectAlbumActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The query is URL-encoded after a SEARCH prefix so the album id and path carry
                // it, e.g. "a b" becomes SEARCHa%20b.
                String searchText = selectAlbumActivity.searchField.getText().toString();
                // An album object flagged with the search property is sent instead of a real
                // album, so the thumbnail screen gets the query through the usual album extra.
                SnapImage searchAlbum = new SnapAlbum(0);
                searchAlbum.setProperty(Boolean.TRUE, "search");
                searchAlbum.setProperty("SEARCH" + Uri.encode(searchText), "id");
                searchAlbum.setProperty("SEARCH" + Uri.encode(searchText), "path");
                Intent intent = new Intent();
                intent.setClass(selectAlbumActivity, ThumbnailActivity.class);
                intent.putExtra("account", selectAlbumActivity.session.account);
                intent.putExtra("album", searchAlbum);
                // Request code 202 tags the result this launch returns to the activity; the search
                // bar is hidden right after starting it.
                selectAlbumActivity.startActivityForResult(intent, 202);
                selectAlbumActivity.toggleSearchBar(false);
                return;
            case 1:
                // With the photo_index_search_ui flag on, closing only hides the bar; otherwise
                // the text is cleared and the adapter refiltered with an empty query, skipped
                // while no adapter exists.
                if (FeatureFlags.isEnabled("photo_index_search_ui")) {
                    selectAlbumActivity.toggleSearchBar(false);
                } else if (selectAlbumActivity.getAdapter2() != null) {
                    selectAlbumActivity.searchField.setText("");
                    ((AlbumGridAdapter) selectAlbumActivity.getAdapter2()).filter("", true);
                }
                return;
            case 2:
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // Logs the sort_button event with no parameters before building the sheet.
                AnalyticsLogger.logEvent("sort_button", null);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                BottomSheetDialog sortDialog = new BottomSheetDialog(selectAlbumActivity);
                View sortSheet = selectAlbumActivity.getLayoutInflater().inflate(R.layout.account_sort_bottomsheet, null);
                int sdkVersion = SDKHelper.sdkVersion;
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                // On TV or tablet the sheet gets the stored calibrate value plus 2 pixels of
                // padding on every side, e.g. calibrate 10 gives 12, and the sort section gets 8dp
                // on each side.
                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                    int calibrate = sharedPreferences.getInt("calibrate", 0) + 2;
                    sortSheet.setPadding(calibrate, calibrate, calibrate, calibrate);
                    View sortSection = sortSheet.findViewById(R.id.sort_section);
                    if (sortSection != null) {
                        sortSection.setPadding(SDKHelper.dpToPixels(selectAlbumActivity, 8), 0, SDKHelper.dpToPixels(selectAlbumActivity, 8), 0);
                    }
                }
                // The header views are reused to title the sheet with the albums string and photos
                // icon.
                sortSheet.findViewById(R.id.copyright_divider).setVisibility(View.VISIBLE);
                ((TextView) sortSheet.findViewById(R.id.copyright_value)).setText(R.string.albums);
                ((ImageView) sortSheet.findViewById(R.id.copyright_logo)).setImageResource(R.drawable.photos);
                // Each sort row gets a SortOptionClickListener with its own byte, 0 to 6 in row
                // order, and updateSortItem marks it using 0 for the name rows, 2 for created, 3
                // for modified, with true passed for the descending row.
                sortSheet.findViewById(R.id.sort_name_asc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 0));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_name_asc), 0, false);
                sortSheet.findViewById(R.id.sort_name_desc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 1));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_name_desc), 0, true);
                sortSheet.findViewById(R.id.sort_created_asc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 2));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_created_asc), 2, false);
                sortSheet.findViewById(R.id.sort_created_desc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 3));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_created_desc), 2, true);
                // Created-date rows are still wired but hidden on the local tab.
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    sortSheet.findViewById(R.id.sort_created_asc).setVisibility(View.GONE);
                    sortSheet.findViewById(R.id.sort_created_desc).setVisibility(View.GONE);
                }
                sortSheet.findViewById(R.id.sort_modified_asc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 4));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_modified_asc), 3, false);
                sortSheet.findViewById(R.id.sort_modified_desc).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 5));
                selectAlbumActivity.updateSortItem((BottomSheetItem) sortSheet.findViewById(R.id.sort_modified_desc), 3, true);
                sortSheet.findViewById(R.id.sort_manual).setOnClickListener(new SortOptionClickListener(this, sortDialog, (byte) 6));
                BottomSheetItem manualSortItem = (BottomSheetItem) sortSheet.findViewById(R.id.sort_manual);
                SharedPreferences sortPrefs = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                // The manual row is checked only when the stored album sort for the current tab is
                // 13, with 3 read when nothing is stored.
                if (sortPrefs.getInt(AlbumViewUtils.getSortAlbumsKey(selectAlbumActivity, AlbumViewUtils.getLocalTab(selectAlbumActivity)), 3) == 13) {
                    sortPrefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(selectAlbumActivity, AlbumViewUtils.getLocalTab(selectAlbumActivity)), false);
                    manualSortItem.setImageResource(R.drawable.check);
                } else {
                    manualSortItem.setImageResource(0);
                }
                sortDialog.setContentView(sortSheet);
                // Opens fully expanded so every row is reachable without dragging; the show
                // listener gets mode 0 here and 1 for the account sheet.
                sortDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                sortDialog.setOnShowListener(new SheetShowListener(sortSheet, (byte) 0));
                sortDialog.show();
                return;
            default:
                FirebaseAnalytics accountAnalytics = AnalyticsHolder.analytics;
                // Logs action_accounts, then builds the account sheet with the same TV and tablet
                // padding as the sort sheet.
                AnalyticsLogger.logEvent("action_accounts", null);
                SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                BottomSheetDialog accountDialog = new BottomSheetDialog(selectAlbumActivity);
                View accountSheet = selectAlbumActivity.getLayoutInflater().inflate(R.layout.account_settings_bottomsheet, null);
                int accountSdkVersion = SDKHelper.sdkVersion;
                boolean accountAmazonBuild = WebLinkHelper.isAmazonBuild;
                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                    int sheetPadding = accountPrefs.getInt("calibrate", 0) + 2;
                    accountSheet.setPadding(sheetPadding, sheetPadding, sheetPadding, sheetPadding);
                    View accountSortSection = accountSheet.findViewById(R.id.sort_section);
                    if (accountSortSection != null) {
                        accountSortSection.setPadding(SDKHelper.dpToPixels(selectAlbumActivity, 8), 0, SDKHelper.dpToPixels(selectAlbumActivity, 8), 0);
                    }
                }
                // The header starts as the photo_folder string with a folder icon; the branches
                // below may replace text and icon.
                accountSheet.findViewById(R.id.copyright_divider).setVisibility(View.VISIBLE);
                ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(R.string.photo_folder);
                ImageView logo = (ImageView) accountSheet.findViewById(R.id.copyright_logo);
                logo.setImageResource(R.drawable.folder);
                // Stays null unless the local_tab 1 path below finds an active connection; the
                // account, connection, logout, force logout and invalidate rows all read it later.
                AlbumEntry albumEntryCurrentConnection = null;
                // These header choices apply only with enable_local_photos on, so with it off the
                // current connection is never looked up.
                if (accountPrefs.getBoolean("enable_local_photos", false)) {
                    if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                        // The header shows the name stored under currentUserName_ plus the encoded
                        // currentUser, falling back to baseUser and then to the google_drive
                        // string.
                        String headerName = accountPrefs.getString("currentUser", null);
                        if (headerName != null) {
                            headerName = accountPrefs.getString("currentUserName_" + Uri.encode(headerName), null);
                        }
                        String headerLabel = headerName;
                        if (headerLabel == null) {
                            headerLabel = accountPrefs.getString("baseUser", selectAlbumActivity.getResources().getString(R.string.google_drive));
                        }
                        ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(headerLabel);
                        logo.setImageResource(R.drawable.google_drive);
                    } else {
                        // A local_tab value of 1 puts the active network connection's display name
                        // in the header, or a fallback string when there is none.
                        if (PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity).getInt("local_tab", 0) == 1) {
                            logo.setImageResource(R.drawable.local_folder);
                            String libraryTag = SharedConstants.LOG_TAG;
                            Semaphore semaphore = AlbumLock.semaphore;
                            albumEntryCurrentConnection = SmbConnections.getActiveConnection(selectAlbumActivity);
                            if (albumEntryCurrentConnection == null) {
                                ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(R.string.sharepreferences);
                            } else {
                                ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(albumEntryCurrentConnection.getDisplayName());
                            }
                        } else {
                            // Otherwise the header names the storage volume, or shows an internal
                            // storage label on TV or tablet and a device storage label elsewhere
                            // when no directory is known.
                            String storageDirectory = StorageVolumes.getStorageDirectory(selectAlbumActivity);
                            if (storageDirectory == null) {
                                if (MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                                    ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(R.string.internal_Storage);
                                } else {
                                    ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(R.string.device_Storage);
                                }
                            } else {
                                ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, storageDirectory));
                            }
                            logo.setImageResource(R.drawable.device_storage);
                        }
                    }
                }
                // Runs after the block above, so on this tab its label wins: the current user's
                // stored name, or RecordSupport.getUserEmail when no user is stored, with a blank
                // or missing result replaced by the google_drive string.
                if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                    String currentUser = accountPrefs.getString("currentUser", null);
                    String localHeaderLabel;
                    if (currentUser == null) {
                        localHeaderLabel = RecordSupport.getUserEmail(accountPrefs, selectAlbumActivity.getString(R.string.google_drive));
                    } else {
                        localHeaderLabel = accountPrefs.getString("currentUserName_" + Uri.encode(currentUser), null);
                    }
                    if (localHeaderLabel == null || localHeaderLabel.trim().isEmpty()) {
                        localHeaderLabel = selectAlbumActivity.getString(R.string.google_drive);
                    }
                    ((TextView) accountSheet.findViewById(R.id.copyright_value)).setText(localHeaderLabel);
                }
                // The sync row is wired on every tab, hidden on the local tab and relabelled with
                // the smb_settings string on the network tab.
                accountSheet.findViewById(R.id.action_sync).setOnClickListener(new SheetActionClickListener(this, accountDialog, (byte) 3));
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    accountSheet.findViewById(R.id.action_sync).setVisibility(View.GONE);
                } else if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    ((BottomSheetItem) accountSheet.findViewById(R.id.action_sync)).setText(selectAlbumActivity.getResources().getString(R.string.smb_settings));
                }
                // The account row gets the current connection, possibly null, and is visible only
                // on the network tab.
                accountSheet.findViewById(R.id.action_google).setOnClickListener(new AccountClickListener(this, accountDialog, albumEntryCurrentConnection, (byte) 0));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    ((BottomSheetItem) accountSheet.findViewById(R.id.action_google)).setVisibility(View.VISIBLE);
                } else {
                    ((BottomSheetItem) accountSheet.findViewById(R.id.action_google)).setVisibility(View.GONE);
                }
                View modifyMediaAction = accountSheet.findViewById(R.id.action_modify_media);
                // Visible only on the local tab when MediaStoreHelper reports partial media
                // access.
                modifyMediaAction.setVisibility(AlbumViewUtils.isLocalTab(selectAlbumActivity) && MediaStoreHelper.isPartialAccess(selectAlbumActivity) ? View.VISIBLE : View.GONE);
                modifyMediaAction.setOnClickListener(new SyncClickListener(this, accountDialog, (byte) 1));
                String storageDirectoryFirst = StorageVolumes.getStorageDirectory(selectAlbumActivity);
                if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    // The local storage row is hidden when there is no storage directory, the
                    // directory is an internal volume or the device view is active; otherwise its
                    // click listener and toggle both start from whether the volume is mounted.
                    if (storageDirectoryFirst == null || StorageVolumes.isInternalVolume(storageDirectoryFirst) || AlbumViewUtils.isLocalDeviceView(selectAlbumActivity)) {
                        accountSheet.findViewById(R.id.action_local).setVisibility(View.GONE);
                    } else {
                        boolean mounted = StorageVolumes.isVolumeMounted(selectAlbumActivity, storageDirectoryFirst);
                        accountSheet.findViewById(R.id.action_local).setOnClickListener(new LocalStorageClickListener(this, accountPrefs, storageDirectoryFirst, mounted, accountDialog));
                        ((BottomSheetItem) accountSheet.findViewById(R.id.action_local)).setToggleListener(new SheetCheckListener(accountSheet, (byte) 3), mounted);
                        accountSheet.findViewById(R.id.action_local).setVisibility(View.VISIBLE);
                    }
                    LinearLayout volumeList = accountSheet.findViewById(R.id.recyclerViewHolder);
                    ArrayList localVolumes = StorageVolumes.getVolumes(selectAlbumActivity);
                    boolean showAllStorage = accountPrefs.getBoolean("show_all_local_storage", false);
                    // With no volumes, or a single volume while show_all_local_storage is off, the
                    // sheet_accounts list is hidden and sheet_action_acct shown instead.
                    if (localVolumes.isEmpty() || (localVolumes.size() <= 1 && !showAllStorage)) {
                        accountSheet.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        accountSheet.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    } else {
                        // The all-storage row goes first and is checked when the current directory
                        // is an internal volume.
                        if (showAllStorage) {
                            BottomSheetItem allStorageItem = new BottomSheetItem(selectAlbumActivity);
                            allStorageItem.setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, "all_local_storage"));
                            if (StorageVolumes.isInternalVolume(storageDirectoryFirst)) {
                                allStorageItem.setImageResource(R.drawable.check);
                            } else {
                                allStorageItem.setImageResource(0);
                            }
                            allStorageItem.setOnClickListener(new SheetActionClickListener(this, accountDialog, (byte) 4));
                            volumeList.addView(allStorageItem);
                        }
                        Iterator volumeIterator = localVolumes.iterator();
                        while (volumeIterator.hasNext()) {
                            String volume = (String) volumeIterator.next();
                            BottomSheetItem volumeItem = new BottomSheetItem(selectAlbumActivity);
                            volumeItem.setText(StorageVolumes.getVolumeLabel(selectAlbumActivity, volume));
                            // A volume row is checked when it matches the current storage
                            // directory, and its tap goes to an ActivityHolder carrying that
                            // volume and mode 2.
                            if (StorageVolumes.isSameVolume(volume, storageDirectoryFirst)) {
                                volumeItem.setImageResource(R.drawable.check);
                            } else {
                                volumeItem.setImageResource(0);
                            }
                            volumeItem.setOnClickListener(new ActivityHolder(this, accountDialog, volume, (byte) 2));
                            volumeList.addView(volumeItem);
                        }
                    }
                } else if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    LinearLayout connectionList = accountSheet.findViewById(R.id.recyclerViewHolder);
                    Semaphore connectionLock = AlbumLock.semaphore;
                    ArrayList arrayListLoadConnections = SmbConnections.loadConnections(selectAlbumActivity);
                    // Connections are listed only when there are at least two; a row is checked
                    // when it equals the current connection, so none is checked while that
                    // connection is null.
                    if (arrayListLoadConnections.size() > 1) {
                        Iterator connectionIterator = arrayListLoadConnections.iterator();
                        while (connectionIterator.hasNext()) {
                            AlbumEntry albumEntry = (AlbumEntry) connectionIterator.next();
                            BottomSheetItem connectionItem = new BottomSheetItem(selectAlbumActivity);
                            connectionItem.setText(albumEntry.getLabel());
                            if (albumEntry.equals(albumEntryCurrentConnection)) {
                                connectionItem.setImageResource(R.drawable.check);
                            } else {
                                connectionItem.setImageResource(0);
                            }
                            connectionItem.setOnClickListener(new AccountClickListener(this, accountDialog, albumEntry, (byte) 1));
                            connectionList.addView(connectionItem);
                        }
                    } else {
                        accountSheet.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        accountSheet.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    }
                } else if (AlbumTabBar.isLocalTabSelected(selectAlbumActivity)) {
                    // Default is always the first entry; stored account ids follow in their saved
                    // order.
                    ArrayList accountIds = new ArrayList();
                    accountIds.add("Default");
                    String storedAccounts = accountPrefs.getString("userAccounts", null);
                    if (storedAccounts != null) {
                        // StringTokenizer treats each of the characters <, & and > as a delimiter
                        // and drops empty tokens, so "a<&&>b" yields a and b.
                        StringTokenizer stringTokenizer = new StringTokenizer(storedAccounts, "<&&>");
                        while (stringTokenizer.hasMoreElements()) {
                            accountIds.add(stringTokenizer.nextToken());
                        }
                    }
                    String currentAccountId = accountPrefs.getString("currentUser", null);
                    LinearLayout accountList = accountSheet.findViewById(R.id.recyclerViewHolder);
                    if (accountIds.size() > 1) {
                        Iterator accountIterator = accountIds.iterator();
                        while (accountIterator.hasNext()) {
                            String accountId = (String) accountIterator.next();
                            // Default is labelled by RecordSupport.getUserEmail and other ids by
                            // their stored currentUserName_ entry; a blank or missing label
                            // becomes the google_drive string.
                            String accountName = accountId.equals("Default") ? RecordSupport.getUserEmail(accountPrefs, selectAlbumActivity.getString(R.string.google_drive)) : accountPrefs.getString("currentUserName_" + Uri.encode(accountId), null);
                            if (accountName == null || accountName.trim().isEmpty()) {
                                accountName = selectAlbumActivity.getString(R.string.google_drive);
                            }
                            BottomSheetItem accountItem = new BottomSheetItem(selectAlbumActivity);
                            accountItem.setText(accountName);
                            // The check goes to the stored current user, or to Default when no
                            // current user is stored.
                            if (accountId.equals(currentAccountId) || (currentAccountId == null && accountId.equals("Default"))) {
                                accountItem.setImageResource(R.drawable.check);
                            } else {
                                accountItem.setImageResource(0);
                            }
                            // A tap hands the dialog, preferences and account id to
                            // ClickActionHandler2.
                            accountItem.setOnClickListener(new ClickActionHandler2(this, accountDialog, accountPrefs, accountId));
                            accountList.addView(accountItem);
                        }
                    } else {
                        accountSheet.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                        accountSheet.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                    }
                } else {
                    // When none of the three tab checks hold, the list is hidden the same way.
                    accountSheet.findViewById(R.id.sheet_accounts).setVisibility(View.GONE);
                    accountSheet.findViewById(R.id.sheet_action_acct).setVisibility(View.VISIBLE);
                }
                accountSheet.findViewById(R.id.action_logout).setOnClickListener(new LogoutClickListener(this, albumEntryCurrentConnection, accountPrefs, accountSheet, accountDialog));
                // Logout is hidden on the network tab without a current connection and otherwise
                // names that connection; on the local tab it is always hidden.
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        ((BottomSheetItem) accountSheet.findViewById(R.id.action_logout)).setVisibility(View.GONE);
                    } else {
                        ((BottomSheetItem) accountSheet.findViewById(R.id.action_logout)).setText(selectAlbumActivity.getResources().getString(R.string.logout, albumEntryCurrentConnection.getDisplayName()));
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity)) {
                    ((BottomSheetItem) accountSheet.findViewById(R.id.action_logout)).setVisibility(View.GONE);
                }
                accountSheet.findViewById(R.id.action_force_logout).setOnClickListener(new SheetActionClickListener(this, accountDialog, (byte) 0));
                // Force logout and invalidate share one rule: hidden on the network tab without a
                // connection, and on the local tab unless MediaUtils.isFeatureEnabled.
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        accountSheet.findViewById(R.id.action_force_logout).setVisibility(View.GONE);
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity) && !MediaUtils.isFeatureEnabled(selectAlbumActivity)) {
                    accountSheet.findViewById(R.id.action_force_logout).setVisibility(View.GONE);
                }
                accountSheet.findViewById(R.id.action_invalidate).setOnClickListener(new SheetActionClickListener(this, accountDialog, (byte) 1));
                if (AlbumViewUtils.isNetworkTab(selectAlbumActivity)) {
                    if (albumEntryCurrentConnection == null) {
                        accountSheet.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                    }
                } else if (AlbumViewUtils.isLocalTab(selectAlbumActivity) && !MediaUtils.isFeatureEnabled(selectAlbumActivity)) {
                    accountSheet.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                }
                // Invalidate is also hidden when the activity's item list is null or empty.
                ArrayList albums = selectAlbumActivity.getAllItems();
                if (albums == null || albums.size() == 0) {
                    accountSheet.findViewById(R.id.action_invalidate).setVisibility(View.GONE);
                }
                // The test row is wired on every tab; the sheet then opens expanded with show
                // listener mode 1.
                accountSheet.findViewById(R.id.action_test).setOnClickListener(new SheetActionClickListener(this, accountDialog, (byte) 2));
                accountDialog.setContentView(accountSheet);
                accountDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                accountDialog.setOnShowListener(new SheetShowListener(accountSheet, (byte) 1));
                accountDialog.show();
                return;
        }
    }
}
