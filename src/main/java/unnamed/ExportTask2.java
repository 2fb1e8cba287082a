/*
 * Exports the selected album images in the background. doInBackground takes a partial wake lock,
 * plus a wifi lock on a wifi connection, refreshes the account session and runs exportImages, then
 * releases both locks in finally. exportImages builds the ordered entry list through StateHolder
 * and exports each entry with a synchronous ExportTask. It posts progress and stops on
 * cancellation, interruption or the first image error. Failures are stored in the error field
 * instead of being thrown, and onPostExecute turns the field into an error dialog or, on success,
 * a score update.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public final class ExportTask2 extends BaseAsyncTask {
    public final ExportActivity activity;
    public final ImageRepository operation;
    public final SnapAlbum album;
    public final ArrayList images;
    /**
     * Handed to StateHolder.buildImageList with the album and images on every exportImages call;
     * nothing in this class assigns it.
     */
    public ArrayList pairs = null;
    /**
     * One-based number of the image being exported; exportImages resets it to 1 and increments it
     * only after an image succeeds, so it is still 1 while the first image is running.
     */
    public int progress = 1;
    /**
     * Set in place of throwing when the background work fails; onPostExecute reads it to choose
     * the dialog.
     */
    public UserException error = null;
    public WifiManager.WifiLock wifiLock = null;
    public PowerManager.WakeLock wakeLock = null;

    public ExportTask2(final ExportActivity activity, final ImageRepository operation, final SnapAlbum album, final ArrayList list) {
        super();
        this.activity = activity;
        this.operation = operation;
        this.album = album;
        this.images = list;
    }

    @Override
    public final Object doInBackground() {
        final ImageRepository operation = this.operation;
        final ExportActivity activity = this.activity;
        try {
            // A task cancelled before it starts takes no locks and does no work; finally still
            // runs but finds both locks null.
            if (this.future.isCancelled()) {
                return null;
            }
            try {
                // A partial wake lock keeps the CPU running while the screen may turn off; its tag
                // is the class name followed by WakeLock.
                this.wakeLock = ((PowerManager) activity.getSystemService("power"))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ExportTask2.class.getName().concat("WakeLock"));
                if (!this.wakeLock.isHeld()) {
                    this.wakeLock.acquire();
                    Logger6.log("acquired wake lock");
                }
                final WifiManager.WifiLock wifiLock = this.wifiLock;
                if (wifiLock == null || !wifiLock.isHeld()) {
                    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity
                            .getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        final int type = activeNetworkInfo.getType();
                        try {
                            // Hold a wifi lock only while connected over wifi
                            if (type == 1) {
                                this.wifiLock = ((WifiManager) activity.getApplicationContext()
                                        .getSystemService("wifi"))
                                        .createWifiLock(1, ExportTask2.class.getName().concat("WifiLock"));
                                if (!this.wifiLock.isHeld()) {
                                    this.wifiLock.acquire();
                                    Logger6.log("acquired wifi lock");
                                }
                            }
                        } catch (Throwable ex) {
                            Logger6.log("unable to get wifi lock");
                        }
                    }
                }
            } catch (Throwable wakeLockError) {
                Logger6.log("unable to get wake lock");
            }
            try {
                operation.account.refreshSession(activity);
                this.exportImages();
            } catch (UserException retryError) {
                // Retry once when the first image fails with this error
                if (this.progress != 1 || retryError.getTextResId() != R.string.error_token_expired) {
                    // Example: with five images, an expired token on image 3 leaves progress at 3,
                    // so the error is rethrown; on image 1 progress is 1, and the whole list is
                    // built and exported again.
                    throw retryError;
                }
                operation.account.refreshSession(activity);
                this.exportImages();
            }
        } catch (UserException ex) {
            this.error = ex;
        } catch (Throwable t) {
            // Any other throwable becomes a generic unexpected-error UserException, with the
            // original throwable attached as its cause.
            Logger6.logException("Exception happend during getAlbumsAsyncTask", t);
            this.error = new UserException(R.string.error_unexpected);
            this.error.initCause(t);
        } finally {
            // Runs after success, failure and early cancellation alike; each field is nulled after
            // release so the same lock is not released twice.
            try {
                if (this.wakeLock != null) {
                    this.wakeLock.release();
                    this.wakeLock = null;
                }
                if (this.wifiLock != null) {
                    this.wifiLock.release();
                    this.wifiLock = null;
                }
            } catch (Throwable releaseError) {
                Logger6.log("unable to release wifi lock");
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Object result) {
        // When checkFinished reports true, the method stops here and the dialog is not dismissed.
        if (ExportActivity.checkFinished((BaseActivity) this.activity, this.error)) {
            return;
        }
        ((DialogHost) this.activity).dismissDialog();
        if (this.future.isCancelled()) {
            return;
        }
        final Exception error = this.error;
        if (error != null) {
            // A message from LocalMediaUtils is preferred; when it returns null, the alert falls
            // back to the error's own text resource.
            final String errorMessage = LocalMediaUtils.getErrorMessage(this.activity, this.error, null);
            if (errorMessage != null) {
                MultiModeHelper.showMessageDialog(this.activity, this.activity.getResources().getString(R.string.error), errorMessage);
                return;
            }
            Constants.showAlert(this.activity, R.string.error, this.error.getTextResId(), null);
            return;
        }
        if (!this.future.isCancelled()) {
            // Success reports a score of 15 to ReviewUtils, along with the build-mode flag from
            // MultiModeHelper.
            ReviewUtils.addScoreAndNotify(this.activity, 15, MultiModeHelper.isAmazonBuild(this.activity), false);
        }
    }

    public final void exportImages() throws UserException {
        final FutureTask future = this.future;
        final ExportActivity exportActivity = this.activity;
        this.progress = 1;
        try {
            final ArrayList buildImageList = new StateHolder(exportActivity, this.operation, this).buildImageList(this.album, this.pairs, this.images);
            // Cancellation and thread interruption are checked before each image and again right
            // after it.
            for (int i = 0; i < buildImageList.size() && !future.isCancelled() && !Thread.currentThread().isInterrupted(); ++i) {
                final TaskRunner taskRunner = TaskRunner.forActivity(exportActivity);
                // Without a TaskRunner for the activity no progress update is posted, but the
                // image is still exported.
                if (taskRunner != null) {
                    final int size = buildImageList.size();
                    // Progress is posted one-based, so the first of 4 images posts 1 of 4.
                    taskRunner.handler.post(new ProgressRunnable(taskRunner, i + 1, size));
                }
                final ExportEntry entry = (ExportEntry) buildImageList.get(i);
                // Each entry gets its own ExportTask, run on this thread, with its album built by
                // StateHolder.toAlbum from the entry's folder.
                final ExportTask task = new ExportTask(this.activity, this.operation, StateHolder.toAlbum(entry.folder), (SnapImage) entry.image, entry.name);
                task.exportImage();
                if (future.isCancelled() || Thread.currentThread().isInterrupted()) {
                    return;
                }
                final UserException imageError = (UserException) task.error;
                if (imageError != null) {
                    throw imageError;
                }
                ++this.progress;
            }
        } catch (final UserException ex) {
            throw ex;
        }
        catch (final Exception failure) {
            // Any other exception, including one from building the list, becomes a download-failed
            // UserException with the cause attached.
            throw new UserException(R.string.error_download_failed, failure);
        }
    }
}
