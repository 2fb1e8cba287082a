/*
 * Loads either the top-level album list or one album's contents on a background thread for an
 * AlbumSelector, then shows the result on the UI thread. The constructor resets the selector's
 * current location, disables the free-space button and claims a new request number. doInBackground
 * fills albums (plus rootItems when showRoot is set) or images, or records loadError.
 * onPostExecute reads those fields, drops them if a newer request exists, and installs a grid or
 * thumbnail adapter or shows an error dialog.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The AsyncTask type arguments are unused: doInBackground returns null on every path and hands its
 * outcome over through the public fields.
 */
public final class AlbumsLoadTask extends AsyncTask<Object, Object, Object> {
    /**
     * Null means list the top-level albums; otherwise the album whose contents are listed and
     * whose id becomes the selector's location.
     */
    public SnapAlbum album = null;
    public final AlbumSelector albumSelector;
    public SnapAlbum[] albums = null;
    /**
     * Nonzero replaces the saved starting location and is passed to loadAlbums.
     */
    public final int depth;
    public final boolean hasMusicSource;
    public List images = null;
    public final long requestId;
    /**
     * Set only for a top-level listing with showRoot; onPostExecute merges its audio entries after
     * the albums.
     */
    public ArrayList rootItems;
    /**
     * Switches listings to AlbumAudioUtils.listAudio and, at top level, adds the root's audio
     * items.
     */
    public final boolean showRoot;
    public ImageRepository operations = null;
    /**
     * Set instead of the result fields when loading fails; onPostExecute checks it first.
     */
    public UserException loadError = null;

    public AlbumsLoadTask(AlbumSelector albumSelector, SnapAlbum rootAlbum, int depth, boolean showRoot) {
        this.albumSelector = albumSelector;
        // The location stays null until onPostExecute sets it, so an error or stale result leaves
        // no location from an earlier listing.
        albumSelector.currentId = null;
        albumSelector.currentTitle = null;
        albumSelector.currentRemoteId = null;
        albumSelector.currentParentPath = null;
        // findViewById gives null when the current layout has no such view.
        Button button = (Button) albumSelector.findViewById(R.id.freespace);
        if (button != null) {
            button.setEnabled(false);
        }
        // A newer task supersedes this one; onPostExecute ignores stale results.
        AlbumSelector selector = this.albumSelector;
        // Example: counter at 4 gives this task 5; a task created later raises the counter to 6,
        // so this task's onPostExecute returns early.
        long nextRequest = selector.requestCounter + 1;
        selector.requestCounter = nextRequest;
        this.requestId = nextRequest;
        this.album = rootAlbum;
        this.depth = depth;
        this.showRoot = showRoot;
        this.hasMusicSource = albumSelector.getIntent().hasExtra("musicSourceType");
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... params) {
        try {
            // Reuses the shared repository when it exists; otherwise one is built from the first
            // stored account.
            this.operations = ImageRepository.INSTANCE;
            if (this.operations == null) {
                Account account = null;
                try {
                    ArrayList<Account> readAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this.albumSelector, "ACCOUNTS"));
                    if (!readAccounts.isEmpty()) {
                        account = readAccounts.get(0);
                    }
                } catch (FileNotFoundException e) {
                    AppLog.warn("Account file ACCOUNTS was not found.");
                } catch (Throwable error) {
                    AppLog.error("Error opening account file 'ACCOUNTS'", error);
                }
                if (account == null) {
                    AppLog.warn("Unable to restore account while browsing albums");
                    throw new UserException(R.string.cannot_browse);
                }
                this.operations = ImageRepository.getInstance(this.albumSelector, account);
            }
            if (this.album == null) {
                // Defaults to "/" when the user has no saved starting location.
                String userStringOrDefault = SDKHelper.getUserStringOrDefault(this.albumSelector, "startingLocation", "/");
                int i = this.depth;
                if (i != 0) {
                    userStringOrDefault = AlbumViewUtils.getStartingLocation(this.albumSelector, i);
                }
                // The second argument is true unless the location is "/" or contains "_root"; for
                // example "/Music" gives true and "/" gives false.
                this.albums = ImageRepository.filterAlbums(this.operations.loadAlbums(this.albumSelector, !"/".equals(userStringOrDefault) && !userStringOrDefault.contains("_root"), true, this.depth));
                // Sorting happens after the first filter, and the sorted array is filtered again
                // before it is stored.
                this.albums = ImageRepository.filterAlbums(ImageRepository.sortImages(this.albums, 0, false));
                // Without showRoot the album list is the whole result and rootItems stays null.
                if (!this.showRoot) {
                    return null;
                }
                ImageRepository repository = this.operations;
                AlbumSelector selector = this.albumSelector;
                // A synthetic root album (id ROOTPHOTOS, title Root, empty path) lets listAudio
                // list the top level; onPostExecute builds the same album for its adapter.
                SnapAlbum rootAlbum = new SnapAlbum(0);
                rootAlbum.setAttribute("ROOTPHOTOS", "id");
                rootAlbum.setAttribute("Root", "title");
                rootAlbum.setAttribute("", "path");
                ArrayList listAudio = AlbumAudioUtils.listAudio(selector, repository, rootAlbum);
                this.rootItems = listAudio;
                ImageRepository.sortByTitle(listAudio);
                return null;
            }
            // Inside an album, showRoot lists through AlbumAudioUtils; otherwise through
            // getImages.
            if (this.showRoot) {
                ImageRepository audioRepository = this.operations;
                AlbumSelector audioSelector = this.albumSelector;
                this.images = AlbumAudioUtils.listAudio(audioSelector, audioRepository, this.album);
            } else {
                this.images = this.operations.getImages(this.albumSelector, this.album, 0, false, null, true, false, null, null);
            }
            // Music source pickers only browse into folders.
            if (this.hasMusicSource && !this.showRoot) {
                // Keeps only entries whose type is "folder", in their original order.
                ArrayList arrayList = new ArrayList();
                for (SnapImage snapImage : (List<SnapImage>) this.images) {
                    if ("folder".equals(snapImage.getAttribute("type"))) {
                        arrayList.add(snapImage);
                    }
                }
                this.images = arrayList;
            }
            // The new_sort flag picks sortByTitle; otherwise the list is sorted with a
            // FieldComparator on "name".
            boolean newSort = FeatureFlags.isEnabled("new_sort");
            List items = this.images;
            if (newSort) {
                ImageRepository.sortByTitle(items);
                return null;
            }
            Collections.sort(items, new FieldComparator("name", false, true));
            return null;
        } catch (UserException e) {
            Object logTag = ImageRepository.locationLock;
            AppLog.error("Exception while loading albums: ", e);
            this.loadError = e;
            return null;
        } catch (Throwable error) {
            Object logTag = ImageRepository.locationLock;
            AppLog.error("Exception during getAlbumsAsyncTask", error);
            this.loadError = new UserException(R.string.cannot_browse);
            this.loadError.initCause(error);
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        String parentPath = null;
        // Also skipped when the activity is finishing or destroyed, so no dialog or adapter is put
        // on a closing screen.
        if (this.requestId != this.albumSelector.requestCounter || this.albumSelector.isFinishing() || this.albumSelector.isDestroyed()) {
            return;
        }
        // The progress indicator is hidden only by the task that holds the current request number.
        this.albumSelector.hideProgress();
        if (this.loadError != null) {
            // A message from getErrorMessage is shown in a plain dialog titled Error; without one,
            // the exception's own user message is shown instead.
            String errorMessage = LocalMediaUtils.getErrorMessage(this.albumSelector, this.loadError, null);
            if (errorMessage != null) {
                AlbumSelector albumSelector = this.albumSelector;
                String title = albumSelector.getResources().getString(R.string.error);
                boolean uiFlag = Constants.debugMode;
                MultiModeHelper.showMessageDialog(albumSelector, title, errorMessage);
                return;
            }
            if (this.loadError.getCause() != null && this.loadError.getCause().getLocalizedMessage() == null && this.loadError.getCause().getMessage() == null) {
                this.loadError.getCause().toString();
            }
            Constants.showErrorDialog(this.albumSelector, R.string.error, this.loadError.getUserMessage(), null);
            return;
        }
        // A non-null albums array means the top-level branch ran, so the location is the root.
        if (this.albums != null) {
            PreferenceManager.getDefaultSharedPreferences(this.albumSelector);
            this.albumSelector.setCurrentLocation("root", "Root", null, null);
            if (this.rootItems != null) {
                // Albums are shown as folders followed by the root's audio files.
                ArrayList arrayList = new ArrayList();
                // Each album becomes a SnapImage of type "folder" named after its title, so one
                // ThumbnailAdapter can show folders and files together.
                for (SnapAlbum snapAlbum : this.albums) {
                    SnapImage snapImage = new SnapImage();
                    snapImage.m_data.putAll(snapAlbum.m_data);
                    snapImage.setAttribute("folder", "type");
                    snapImage.setAttribute(snapAlbum.m_data.get("title"), "name");
                    snapImage.setAttribute(snapAlbum.m_data.get("title"), "description");
                    arrayList.add(snapImage);
                }
                // Only root entries typed "audio" follow the folders; for example two albums and
                // root items [audio, image, audio] give four entries.
                Iterator<SnapImage> it = ((ArrayList<SnapImage>) this.rootItems).iterator();
                while (it.hasNext()) {
                    SnapImage next = it.next();
                    if ("audio".equals(next.getAttribute("type"))) {
                        arrayList.add(next);
                    }
                }
                SnapAlbum rootAlbum = new SnapAlbum(0);
                rootAlbum.setAttribute("ROOTPHOTOS", "id");
                rootAlbum.setAttribute("Root", "title");
                rootAlbum.setAttribute("", "path");
                SnapImage[] rootImages = (SnapImage[]) arrayList.toArray(new SnapImage[0]);
                AlbumSelector selector = this.albumSelector;
                selector.showAdapter(new ThumbnailAdapter(selector, this.operations, rootAlbum, rootImages, true, false));
                return;
            }
            AlbumSelector gridSelector = this.albumSelector;
            // Without rootItems the albums are shown in a grid instead.
            gridSelector.showAdapter(new AlbumGridAdapter(gridSelector, this.operations, this.albums));
            return;
        }
        List list = this.images;
        if (list != null) {
            SnapImage[] snapImageArr = new SnapImage[list.size()];
            this.images.toArray(snapImageArr);
            AlbumSelector thumbnailSelector = this.albumSelector;
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(thumbnailSelector, this.operations, this.album, snapImageArr, true, false);
            thumbnailSelector.showAdapter(thumbnailAdapter);
            // Uses the album id as location unless it is an SMB album with a path, which becomes
            // "smb." plus the URI-encoded path, e.g. "/share/a b" gives "smb.%2Fshare%2Fa%20b".
            String str = (String) this.album.m_data.get("id");
            String basePath = LocalMediaUtils.imageContentUri;
            if (MediaHelper.isSmbItem(this.album.m_data)) {
                if (this.album.m_data.get("path") != null) {
                    str = "smb." + Uri.encode((String) this.album.m_data.get("path"));
                }
            } else if (MediaHelper.isLocalAlbum(this.album.m_data)) {
                // Only local albums pass a parent path; all others pass null.
                parentPath = (String) this.album.m_data.get("parent_path");
            }
            this.albumSelector.setCurrentLocation(str, (String) this.album.m_data.get("title"), parentPath, (String) this.album.m_data.get("remoteId"));
        }
    }
}
