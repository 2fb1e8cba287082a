/*
 * Loads contact albums on a background thread, then, on the UI thread, shows them in the contact
 * list with previously synced contacts moved to the top and marked selected. doInBackground asks
 * the activity's data source for the albums and stores any failure in exception, returning null.
 * onPostExecute closes the progress indicator, then either installs a ContactListAdapter or shows
 * an error dialog.
 */
package unnamed;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.ContactListActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class ContactLoadTask extends AsyncTask {
    /**
     * Supplies the data source, receives the adapter and hosts dialogs; it must be set before the
     * task runs.
     */
    public ContactListActivity task;
    public boolean forceReload;
    /**
     * Set only when loading fails; onPostExecute reads its text resource for the error dialog.
     */
    public UserException exception;

    @Override
    public final Object doInBackground(Object[] objectArr) {
        try {
            System.out.println("before load contacts...");
            return task.dataSource.loadContactAlbums(task, forceReload);
        } catch (UserException e) {
            Object locationLock = com.bravazo.skyfolio.operations.ImageRepository.locationLock;
            AppLog.logError("Exception while loading contacts: ", e);
            this.exception = e;
            return null;
        } catch (Throwable failure) {
            Object failureLock = com.bravazo.skyfolio.operations.ImageRepository.locationLock;
            AppLog.logError("Exception happend during getContactsAsyncTask", failure);
            UserException userError = new UserException(R.string.error_unexpected);

            userError.initCause(failure);
            this.exception = userError;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        SnapAlbum[] snapAlbumArr = (SnapAlbum[]) obj;
        ContactListActivity contactListActivity = this.task;
        contactListActivity.dismissProgress();
        // There are three outcomes. With albums, the list is filled. With no albums but a stored
        // exception, that exception's message is shown. With neither, as when the loader returns
        // null without throwing, a generic error is shown.
        if (snapAlbumArr != null || this.exception != null) {
            if (snapAlbumArr != null) {
                ContactListAdapter photoSlideShowAdapter = new ContactListAdapter();
                photoSlideShowAdapter.activity = null;
                photoSlideShowAdapter.albums = null;
                photoSlideShowAdapter.allAlbums = null;
                // selectedPositions is used as a set of album positions; its values are always
                // null.
                photoSlideShowAdapter.selectedPositions = new HashMap();
                photoSlideShowAdapter.filterText = "";
                photoSlideShowAdapter.itemCache = new HashMap();
                photoSlideShowAdapter.activity = contactListActivity;
                photoSlideShowAdapter.albums = snapAlbumArr;
                photoSlideShowAdapter.allAlbums = snapAlbumArr;
                // Holds the stored ids of synced contacts, either a single id or a comma-separated
                // list.
                String syncContacts = PreferenceManager.getDefaultSharedPreferences(contactListActivity).getString("syncContacts", "");
                System.out.println("LOADING albums: " + syncContacts);
                if (syncContacts != null && syncContacts.length() > 0) {
                    HashMap indexById = new HashMap();
                    int albumIndex = 0;
                    for (SnapAlbum snapAlbum : snapAlbumArr) {
                        // Maps each album id to its position; if two albums share an id, the later
                        // one wins.
                        indexById.put(snapAlbum.m_data.get("id"), Integer.valueOf(albumIndex));
                        albumIndex++;
                    }
                    // 44 is the comma character code, so a value without commas is looked up as
                    // one id.
                    if (syncContacts.indexOf(44) == -1) {
                        photoSlideShowAdapter.selectedPositions.put((Integer) indexById.get(syncContacts), null);
                    } else {
                        StringTokenizer stringTokenizer = new StringTokenizer(syncContacts, ",");
                        while (stringTokenizer.hasMoreTokens()) {
                            Integer selectedIndex = (Integer) indexById.get(stringTokenizer.nextToken());
                            // Ids that no longer match any album are skipped.
                            if (selectedIndex != null) {
                                photoSlideShowAdapter.selectedPositions.put(selectedIndex, null);
                            }
                        }
                    }
                }
                // Stable partition: selected albums come first in their original order, then the
                // rest. For example, with 4 albums and positions 1 and 3 selected, the result is
                // [a1, a3, a0, a2].
                ArrayList selectedAlbums = new ArrayList();
                ArrayList otherAlbums = new ArrayList();
                for (int position = 0; position < photoSlideShowAdapter.albums.length; position++) {
                    if (photoSlideShowAdapter.selectedPositions.containsKey(position)) {
                        selectedAlbums.add(photoSlideShowAdapter.albums[position]);
                    } else {
                        otherAlbums.add(photoSlideShowAdapter.albums[position]);
                    }
                }
                // Selection is renumbered to the new front positions, {0, 1} in that example, so
                // the marks follow the moved albums.
                photoSlideShowAdapter.selectedPositions.clear();
                for (int newPosition = 0; newPosition < selectedAlbums.size(); newPosition++) {
                    photoSlideShowAdapter.selectedPositions.put(newPosition, null);
                }
                selectedAlbums.addAll(otherAlbums);
                // The list has exactly the old array's length, so toArray fills and returns that
                // same array. albums and allAlbums therefore both refer to the reordered array.
                photoSlideShowAdapter.albums = (SnapAlbum[]) selectedAlbums.toArray(photoSlideShowAdapter.albums);
                contactListActivity.getContactList().setAdapter(photoSlideShowAdapter);
                // Asks for the options menu to be rebuilt now that the list has content.
                SDKHelper.invalidateOptionsMenuCompat(contactListActivity);
                return;
            }
            Constants.showMessageDialog(contactListActivity, R.string.error, this.exception.getTextResId(), null);
            return;
        }
        Constants.showMessageDialog(contactListActivity, R.string.error, R.string.error_unexpected, null);
    }
}
