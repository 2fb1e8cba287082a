/*
 * Copies or moves a set of images into a remote album in the background, keeping the CPU awake
 * and, when on Wi-Fi, the Wi-Fi radio as well. doInBackground takes the locks, handles each image
 * in turn, then asks the repository for the album's images again, and releases both locks in its
 * finally block. Any failure is stored in error instead of being thrown, and onPostExecute reads
 * it on the UI thread to show an error dialog or a toast and finish the activity. The fields
 * operation, activity, images, album and copyMode must be set before the task runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class WifiLockTask extends BaseAsyncTask {
	public ImageRepository operation;
	public Activity activity;
	public SnapImage[] images;
	public PowerManager.WakeLock wakeLock;
	public WifiManager.WifiLock wifiLock;
	public UserException error;
	public AlertDialog2 dialog;
	public int progress;
	public SnapAlbum album;
	/**
	 * True copies each image into the album; false moves it.
	 */
	public boolean copyMode;

	@Override
	public final Object doInBackground() {
		SnapAlbum album = this.album;
		ImageRepository operation = this.operation;
		Activity activity = this.activity;
		try {
			// A task cancelled before it starts does no work and leaves error null.
			if (!future.isCancelled()) {
				try {
					PowerManager.WakeLock wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).
							newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
									WifiLockTask.class.getName() + "WakeLock"
							);
					this.wakeLock = wakeLock;
					if (!wakeLock.isHeld()) {
						this.wakeLock.acquire();
						Object TAG = ImageRepository.locationLock;
						Logger6.log("acquired wake lock");
					}
					WifiManager.WifiLock wifiLock = this.wifiLock;
					// A Wi-Fi lock is taken only when the active network is Wi-Fi; a failure is
					// logged and the transfer goes on.
					if (wifiLock == null || !wifiLock.isHeld()) {
						NetworkInfo networkInfo = (
								(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)
						).getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							try {
								WifiManager.WifiLock newLock = ((WifiManager)
										activity.getSystemService(Context.WIFI_SERVICE)
								).createWifiLock(
										WifiManager.WIFI_MODE_FULL,
										WifiLockTask.class.getName() + "WifiLock");
								this.wifiLock = newLock;
								if (!newLock.isHeld()) {
									this.wifiLock.acquire();
									Object TAG = ImageRepository.locationLock;
									Logger6.log("acquired wifi lock");
								}
							} catch (Throwable th) {
								Object TAG = ImageRepository.locationLock;
								Logger6.log("unable to get wifi lock");
							}
						}
					}
				} catch (Throwable th) {
					Object TAG = ImageRepository.locationLock;
					Logger6.log("unable to get wake lock");
				}

				// Counts from 1 and rises after each image, so while an image is handled it holds
				// that image's 1-based position.
				progress = 1;

				for (final SnapImage snapImage : this.images) {
					// A runnable is posted to the UI thread before each image, with progress
					// already set for that image.
					activity.runOnUiThread(new TaskRunnable(this, (byte) 26));
					if (this.copyMode) {
						OneDriveUtils.copyItem(
								activity,
								operation.account,
								(String) album.m_data.get("id"),
								(String) snapImage.getValue("id"));
					} else {
						OneDriveUtils.moveItem(
								activity,
								operation.account,
								(String) album.m_data.get("id"),
								(String) snapImage.getValue("id"));
					}
					progress++;
				}

				this.operation.getImages(this.activity, this.album, 0, true, null, true);

			}
		} catch (UserException exception) {
			// User-facing errors are kept as they are; any other throwable becomes a generic
			// unexpected error with the original as its cause.
			this.error = exception;
		} catch (Throwable exception) {
			Object TAG = ImageRepository.locationLock;
			Logger6.logError("Exception happend during getAlbumsAsyncTask", exception);
			this.error = new UserException(R.string.error_unexpected);
			this.error.initCause(exception);
		} finally {
			// Both locks are released and cleared here, even after a failure; if the wake lock
			// release throws, the Wi-Fi lock is not released.
			try {
				if (wakeLock != null) {
					wakeLock.release();
					wakeLock = null;
				}
				if (wifiLock != null) {
					wifiLock.release();
					wifiLock = null;
				}
			} catch (Throwable th) {
				Object TAG = ImageRepository.locationLock;
				Logger6.log("unable to release wifi lock");
			}
		}
		return null;
	}

	/**
	 * The progress dialog is dismissed even for a cancelled task; nothing else happens after
	 * cancellation.
	 */
	@Override
	public final void onPostExecute(Object result) {
		((DialogHost) this.activity).dismissDialog();

		if (!this.future.isCancelled()) {
			if (this.error != null) {
				// A message built from the error is preferred; only when none is returned does the
				// dialog use the error's text resource.
				final String errorMessage = LocalMediaUtils.getErrorMessage(this.activity, this.error, null);
				if (errorMessage != null) {
					String message = this.activity.getResources().getString(R.string.error);
					boolean amazonBuild = WebLinkHelper.isAmazonBuild;
					MultiModeHelper.showMessageDialog(this.activity, message, errorMessage);
					return;
				}
				Constants.showErrorDialog(this.activity,
						R.string.error,
						this.error.getTextResId(),
						null
				);
				return;
			}
			if (!this.future.isCancelled()) {
				// Toast length 1 is long and 0 short; the activity then closes with RESULT_OK.
				Constants.showToast(R.string.photos_moved, Constants.useLongToasts ? 1 : 0, this.activity);
				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
			}
		}
	}

}
