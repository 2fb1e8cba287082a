/*
 * Deletes a list of images in the background and then reports the outcome on the UI thread. On API
 * 30 and later, when the first image is a type-2 local item, every image goes to the media store
 * in a single request. Otherwise images are handled one at a time: local items go through the
 * media store, and the rest are deleted remotely for the repository's account. The per-image path
 * also posts a progress message for each image. The fields are set before the task runs, written
 * by doInBackground and read by onPostExecute.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.operations.SnapAlbumOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class AlbumImportTask extends BaseAsyncTask {
    /**
     * Serves both as the context for deletions and as the host in onPostExecute, where it is cast
     * to DialogHost and PhotoActionCallback, so it must implement both.
     */
    public Activity activity;
    public ImageRepository repository;
    /**
     * Holds SnapImage items; each is cast on read, and its m_data map is what the media-store and
     * signature helpers receive.
     */
    public ArrayList images;
    /**
     * Progress dialog whose message shows "done/total"; when it is null, progress updates do
     * nothing.
     */
    public AlertDialog2 callback;
    /**
     * Set in doInBackground when a deletion throws; onPostExecute shows it instead of refreshing.
     */
    public UserException error;
    /**
     * One-based number of the image being handled in the per-image path; the batch path leaves it
     * untouched.
     */
    public int processedCount;
    /**
     * True when a media-store delete returned false; it suppresses the refresh in onPostExecute.
     */
    public boolean failed;

    @Override
    public final Object doInBackground() {
        ArrayList images = this.images;
        Activity hostActivity = this.activity;
        try {
            // Cancellation is checked once, before any deletion; a cancel that arrives during the
            // loop does not stop it.
            if (!future.isCancelled()) {
                // Only the first image's local type is checked, yet the whole list is sent, so a
                // mixed list whose first item is type 2 goes to the media store as one request.
                if (Build.VERSION.SDK_INT >= 30 && images.size() > 0) {
                    HashMap<String, Object> firstData = ((SnapImage) images.get(0)).m_data;
                    // Media store items are deleted together in one request
                    if (MediaHelper.getLocalType(firstData) == 2) {
                        ArrayList localImages = new ArrayList<>();
                        int size = images.size();
                        for (int i = 0; i < size; i++) {
                            localImages.add(((SnapImage) images.get(i)).m_data);
                        }
                        boolean deleted = MediaStoreHelper2.deleteMediaItems(hostActivity, localImages);
                        this.failed = !deleted;
                        // Signatures are refreshed only after the whole batch has been deleted; a
                        // rejected batch refreshes none.
                        if (deleted) {
                            int count = images.size();
                            for (int i = 0; i < count; i++) {
                                PhotoIndexSync.refreshSnapshotSignature(hostActivity, ((SnapImage) images.get(i)).m_data);
                            }
                        }
                        // The batch path ends here, with no progress messages and no per-image
                        // refresh of the host list.
                        return null;
                    }
                }
                // Starting at 1 makes the first posted message read "1/N" rather than "0/N".
                this.processedCount = 1;
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    SnapImage image = (SnapImage) images.get(i);
                    // The posted runnable reads processedCount when the UI thread runs it, not
                    // when it is posted, so the displayed number can already be past the image
                    // being deleted.
                    hostActivity.runOnUiThread(this::showProgress);
                    if (MediaHelper.hasLocalType(image.m_data)) {
                        // pendingImage is set before the media-store call and cleared only on
                        // success. If the delete fails, it stays set and the loop returns, so
                        // later images are not deleted.
                        PhotoDeleteState.pendingImage = image;
                        boolean deleted = MediaStoreHelper2.deleteMediaItem(hostActivity, image.m_data);
                        this.failed = !deleted;
                        if (!deleted) {
                            return null;
                        }
                        PhotoDeleteState.pendingImage = null;
                    } else {
                        // Remote deletion is keyed by the image's "id" and "remoteId" entries. A
                        // UserException thrown here ends the loop and is stored in error by the
                        // catch below.
                        SnapAlbumOperations.delete(hostActivity.getBaseContext(), repository.account, (String) image.get("id"), (String) image.get("remoteId"));
                    }
                    // Runs for both local and remote deletions, after the deletion has succeeded.
                    PhotoIndexSync.refreshSnapshotSignature(hostActivity, image.m_data);
                    // After the last of N images, the counter stands at N + 1.
                    this.processedCount++;
                }
            }
        } catch (UserException e) {
            this.error = e;
        } catch (Throwable failure) {
            // Any non-UserException failure is logged and replaced by a UserException with the
            // page_restricted text, keeping the original as its cause; failed keeps whatever value
            // it had.
            Object locationLock = ImageRepository.locationLock;
            Logger6.log("Exception happend during getAlbumsAsyncTask", failure);
            (this.error = new UserException(R.string.page_restricted)).initCause(failure);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Context context = this.activity;
        ((DialogHost) context).dismissProgress();
        if (!future.isCancelled()) {
            UserException userException = this.error;
            if (userException != null) {
                // A message from the shared helper is preferred. Only when it returns null does
                // the dialog fall back to the error's own text resource.
                String errorMessage = LocalMediaUtils.getErrorMessage(context, userException, null);
                if (errorMessage != null) {
                    String text = context.getResources().getString(R.string.error);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showMessageDialog(context, text, errorMessage);
                    return;
                }
                Constants.showErrorDialog(context, R.string.error, this.error.getTextResId(), null);
                return;
            }
            // The host list is refreshed only when the task was not cancelled, no exception was
            // stored and no media-store delete was rejected.
            if (!future.isCancelled() && !failed) {
                ((PhotoActionCallback) context).refresh();
            }
        }
    }

    /** On the UI thread: the progress dialog, when there is one, shows which image is deleted. */
    private void showProgress() {
        if (this.callback != null) {
            // For example, with processedCount 2 and five images, the dialog reads "2/5",
            // formatted in the default locale.
            this.callback.setMessage(String.format(Locale.getDefault(), "%d/%d", this.processedCount, this.images.size()));
        }
    }
}
