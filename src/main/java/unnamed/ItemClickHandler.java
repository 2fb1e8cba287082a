package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.databinding.WizardDlnaBinding;
import com.bravazo.skyfolio.SelectAlbumActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles list item clicks for two screens, chosen by mode. Mode 0 treats the target as the photo
 * search screen: it opens a folder as an album screen built by reflection, or starts loading the
 * visible photos. Any other mode treats the target as the DLNA wizard: it saves the chosen device
 * into the stored connection list, makes it active, switches the album tab and closes the wizard.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final byte mode;
    public final BaseActivity target;

    public ItemClickHandler(BaseActivity activity, byte mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int itemPosition, long rowId) {
        PreparedPhotoSearchRow preparedPhotoSearchRow;
        List results = null;
        switch (this.mode) {
            case 0:
                PhotoSearchActivity callback = (PhotoSearchActivity) this.target;
                // While a selection action mode is open, a click only toggles that row's
                // selection.
                if (callback.actionMode != null) {
                    callback.toggleSelection(itemPosition);
                    return;
                }
                PhotoSearchAdapter photoSearchAdapter = (PhotoSearchAdapter) callback.adapter;
                if (photoSearchAdapter == null) {
                    return;
                }
                // A position with no entry leaves the row null, and the click is ignored.
                BoundEntry boundEntry = (BoundEntry) CollectionUtils.getItem(itemPosition, photoSearchAdapter.entries);
                if (boundEntry != null) {
                    preparedPhotoSearchRow = new PreparedPhotoSearchRow(boundEntry.index, boundEntry.parentAlbum, boundEntry.image);
                } else {
                    preparedPhotoSearchRow = null;
                }
                if (preparedPhotoSearchRow == null) {
                    return;
                }
                PhotoIndexRow photoIndexRow = preparedPhotoSearchRow.index;
                // Nothing happens unless the flag is on, no message has been shown, the row is
                // from this app's package (its provider) and it is still present.
                if (!FeatureFlags.isEnabled("photo_index_search_actions") || callback.messageShown || !AppUtils.equalsNullable(photoIndexRow.provider, callback.getApplicationContext().getPackageName()) || !photoIndexRow.present) {
                    return;
                }
                String currentUser = callback.getCurrentUser();
                int sourceType = photoIndexRow.sourceType;
                // Rows of source type 0 or 3 whose key is not the current user only produce a
                // shared-by toast and are never opened.
                if ((sourceType == 0 || sourceType == 3) && !AppUtils.equalsNullable(photoIndexRow.sourceKey, currentUser)) {
                    callback.showSharedByToast(photoIndexRow);
                    return;
                }
                if (AppUtils.equalsNullable(photoIndexRow.itemType, "folder")) {
                    String folderPath = photoIndexRow.itemJson;
                    // The folder's data comes from itemJson, which is parsed as JSON below; a null
                    // or blank value shows the error toast.
                    if (folderPath != null) {
                        if (StringUtils.isBlank(folderPath)) {
                            folderPath = null;
                        }
                        if (folderPath == null) {
                            callback.showErrorToast();
                            return;
                        }
                        // The album and thumbnail class names come from the launching intent; if
                        // either is missing, the click ends with an error toast.
                        String albumClassName = callback.getIntent().getStringExtra("com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_ALBUM_CLASS");
                        if (albumClassName == null) {
                            callback.showErrorToast();
                            return;
                        }
                        String thumbnailClassName = callback.getIntent().getStringExtra("com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_THUMBNAIL_CLASS");
                        if (thumbnailClassName == null) {
                            callback.showErrorToast();
                            return;
                        }
                        try {
                            // The album class is created by name and filled through its public "m_data" field.
                            Class<?> cls = Class.forName(albumClassName);
                            Object newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            HashMap jsonToMap = PhotoSearchActivity.jsonToMap(folderPath);
                            // When there is no title, the name is copied into title, and the map
                            // is marked as a folder before it is assigned.
                            if (!jsonToMap.containsKey("title")) {
                                Object name = jsonToMap.get("name");
                                if (name != null) {
                                    jsonToMap.put("title", name);
                                }
                            }
                            jsonToMap.put("folder", Boolean.TRUE);
                            // getField finds only public fields, so the album class must expose
                            // m_data publicly or the catch below takes over.
                            java.lang.reflect.Field declaredField = cls.getField("m_data");
                            declaredField.set(newInstance, jsonToMap);
                            // The album object travels as a Serializable intent extra, so any
                            // other type ends in an error toast.
                            if (!(newInstance instanceof Serializable)) {
                                callback.showErrorToast();
                                return;
                            }
                            Intent albumIntent = new Intent().setClassName(callback, thumbnailClassName);
                            albumIntent.getClass();
                            Intent intent = callback.getIntent();
                            Serializable serializableExtra = intent.getSerializableExtra("com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_HOST_ACCOUNT");
                            // The host account extra is copied through as "account" only when the
                            // launching intent carried one.
                            if (serializableExtra != null) {
                                albumIntent.putExtra("account", serializableExtra);
                            }
                            albumIntent.putExtra("album", (Serializable) newInstance);
                            callback.startActivity(albumIntent);
                            return;
                        } catch (Throwable error) {
                            Logger6.error((String) null, error);
                            callback.showErrorToast();
                            return;
                        }
                    }
                    callback.showErrorToast();
                    return;
                }
                // For non-folder rows, the adapter is read again and its rows are filtered to
                // photos visible to the current user.
                PhotoSearchAdapter currentAdapter = (PhotoSearchAdapter) callback.adapter;
                if (currentAdapter != null) {
                    ArrayList copyEntries = currentAdapter.getRows();
                    ArrayList photos = new ArrayList();
                    results = photos;
                    int size = copyEntries.size();
                    int index = 0;
                    while (index < size) {
                        Object entry = copyEntries.get(index);
                        index++;
                        PreparedPhotoSearchRow row = (PreparedPhotoSearchRow) entry;
                        if (AppUtils.equalsNullable(row.index.itemType, "photo") && callback.isVisibleTo(row.index, currentUser)) {
                            photos.add(entry);
                        }
                    }
                }
                // With no adapter, an empty list is passed, so the loading task still starts for
                // the clicked row.
                callback.startLoadingTask(results == null ? java.util.Collections.emptyList() : results, photoIndexRow, false);
                return;
            default:
                // Every mode other than 0 reaches this branch, so the target must then be a
                // WizardActivity.
                WizardActivity wizard = (WizardActivity) this.target;
                WizardDlnaBinding sysInfoCache = wizard.dlnaBinding;
                // The binding must be set before clicks arrive; otherwise this reports
                // "dlna_binding" as uninitialized.
                if (sysInfoCache == null) {
                    AppUtils.throwUninitialized("dlna_binding");
                    throw null;
                }
                Object item = sysInfoCache.gridView.getAdapter().getItem(itemPosition);
                // Fails with a NullPointerException if the grid adapter has no item at this
                // position.
                item.getClass();
                Place place = (Place) item;
                wizard.refreshList();
                DlnaWizardCallback dlnaWizardCallback = WizardActivity.callback;
                // Without a registered wizard callback, nothing is saved, but the wizard still
                // finishes below.
                if (dlnaWizardCallback != null) {
                    DlnaDeviceHelper helper = DlnaDeviceHelper.INSTANCE;
                    SelectAlbumActivity selectAlbumActivity = (SelectAlbumActivity) dlnaWizardCallback.target;
                    DlnaStore preferences = DlnaDeviceHelper.getPreferences(selectAlbumActivity);
                    // Loading, changing and saving the list happen as one step under the shared
                    // lock, so two saves inside this block cannot overwrite each other's changes.
                    synchronized (DlnaStore.LOCK) {
                        // Replace a stored connection with the same id, or append a new one.
                        ArrayList connections = preferences.loadConnections();
                        int size = connections.size();
                        int existingIndex = 0;
                        int position = 0;
                        // existingIndex advances only after a non-match, so it ends as the index
                        // of the first place with an equal id; for example, a match at the third
                        // entry gives 2. No match gives -1.
                        while (true) {
                            if (position >= size) {
                                existingIndex = -1;
                                break;
                            }
                            Object connection = connections.get(position);
                            position++;
                            if (AppUtils.equalsNullable(((Place) connection).id, place.id)) {
                                break;
                            }
                            existingIndex++;
                        }
                        if (existingIndex >= 0) {
                            // A known device is merged into its stored entry instead of being
                            // added a second time, so its list position is kept.
                            connections.set(existingIndex, ((Place) connections.get(existingIndex)).merge(place));
                        } else {
                            connections.add(place);
                        }
                        SharedPreferences.Editor editor = preferences.preferences.edit();
                        // The whole list is written back as one string under "dlna_connections";
                        // apply commits the change in memory and writes it to disk in the
                        // background.
                        editor.putString("dlna_connections", CollectionUtils.joinToString(connections, "", null, null, new EntryTransform((byte) 12), 30));
                        editor.apply();
                    }
                    DlnaDeviceHelper.getPreferences(selectAlbumActivity).setActiveConnection(place);
                    ((AlbumTabBar) dlnaWizardCallback.tabBar).selectTab(4, true);
                    // The onboarding event is logged only when the wizard was opened with
                    // page_connect set.
                    if (wizard.getIntent().getBooleanExtra("page_connect", false)) {
                        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                        AnalyticsLogger.logEvent("onboard_dlna_complete", null);
                    }
                }
                // The wizard closes after every device click, whether or not a callback was
                // registered.
                wizard.finish();
                return;
        }
    }
}
