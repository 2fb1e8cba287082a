/*
 * Timer task for SyncService that runs in one of two modes, chosen by the kind byte. Kind 0
 * deletes cached search results, and any other value processes the upload queue. An upload run
 * takes a partial wake lock and, on Wi-Fi, a Wi-Fi lock. It then loads the accounts and walks
 * service.m_uploads one item at a time, uploading each with the first account's repository. When
 * the queue is drained, the failed items become the new m_uploads and are persisted, the touched
 * albums are refreshed and the foreground service stops. Cancellation comes through
 * service.m_destroyed and a per-item status of -3.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.UploadingActivity;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public final class SyncServiceTask extends TimerTask {
    public final byte kind;
    public final SyncService service;

    public SyncServiceTask(SyncService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    AppLog.info("Timer task...  deleting search results...");
                    this.service.deleteSearchCache();
                } catch (Throwable e) {
                    // The error is logged and swallowed so that it does not escape to the Timer
                    // thread, which an uncaught exception would terminate.
                    AppLog.error("", e);
                }
                return;
            default: {
                SyncService service = this.service;
                SelectAlbumActivity.applyDebugSettings(service);
                PowerManager.WakeLock wakeLock = null;
                WifiManager.WifiLock wifiLock = null;
                try {
                    AppLog.info("SyncService - starting uploads...");
                    try {
                        // Flag 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running
                        // while the screen may be off.
                        wakeLock = ((PowerManager) service.getSystemService("power"))
                                .newWakeLock(1, "SkyFolioWakeLock2");
                        if (!wakeLock.isHeld()) {
                            wakeLock.acquire();
                            AppLog.info("acquired wake lock");
                        }
                    } catch (Throwable e) {
                        // uploads go on without the wake lock
                    }
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // type 1 is ConnectivityManager.TYPE_WIFI
                    if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                        try {
                            // The lock is created from the application context, and flag 1 is
                            // WifiManager.WIFI_MODE_FULL. It is attempted only when the active
                            // network is Wi-Fi, so uploads on other networks run without it.
                            wifiLock = ((WifiManager) service.getApplicationContext().getSystemService("wifi"))
                                    .createWifiLock(1, "SkyFolioWifiLock2");
                            if (!wifiLock.isHeld()) {
                                wifiLock.acquire();
                                AppLog.info("acquired wifi lock");
                            }
                        } catch (Throwable e) {
                            // uploads go on without the wifi lock
                        }
                    }

                    // The UploadFailures user file is deleted at the start of each upload run,
                    // before any account is read.
                    SDKHelper.deleteUserFile(service, "UploadFailures");
                    ArrayList accounts;
                    try {
                        accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(service, "ACCOUNTS"));
                    } catch (Throwable e) {
                        AppLog.info("Error opening account file 'ACCOUNTS'");
                        // A missing or unreadable account file ends the run. The exception is kept
                        // on the service, and the finally block still updates the queue and
                        // releases the locks.
                        service.m_lastException = e;
                        return;
                    }
                    // This check runs once before any item is taken. A cancelled service drops its
                    // progress map and clears its timer reference.
                    if (service.m_destroyed) {
                        AppLog.info("m_cancelUploads is true, so exiting");
                        service.m_uploadMap = new HashMap<>();
                        service.m_uploadTimer = null;
                        return;
                    }
                    // Only the first account is used. An empty list throws here, and the outer
                    // catch handles it.
                    ImageRepository repository = ImageRepository.getInstance(service, (Account) accounts.get(0));
                    // The keys are the albums of every item processed, including skipped ones;
                    // every value is 0.
                    HashMap albumsToRefresh = new HashMap<>();
                    ArrayList failures = new ArrayList<>();
                    // The index walks service.m_uploads by position and re-reads its size
                    // under the lock each pass, so items appended during the run are still picked
                    // up.
                    int index = 0;
                    while (true) {
                        UploadData upload;
                        boolean finished = false;
                        // Only taking the next item happens under the list's lock; the transfer
                        // itself runs outside it.
                        synchronized (service.m_uploads) {
                            ArrayList pendingUploads = service.m_uploads;
                            if (pendingUploads != null && pendingUploads.size() > index) {
                                upload = (UploadData) service.m_uploads.get(index);
                                index++;
                                // Progress is reported with a 1-based position: after taking item
                                // 0 of 3, index is 1 and the call receives (failures, 1, 3).
                                service.showUploadProgress(failures, index, service.m_uploads.size());
                            } else {
                                AppLog.info("uploads complete, so exiting after " + index
                                        + " with upload size of " + service.m_uploads.size());
                                // After three items the final progress call receives (failures, 4,
                                // 3).
                                service.showUploadProgress(failures, index + 1, index);
                                // The failures list replaces the queue, so after a full pass only
                                // the failed items stay queued.
                                service.m_uploads = failures;
                                upload = null;
                                finished = true;
                            }
                        }

                        if (finished) {
                            AppLog.info("uploads finished, refreshing and exiting");
                            service.m_uploadTimer = null;
                            service.m_uploadMap = new HashMap<>();
                            try {
                                service.refreshAlbums(repository, albumsToRefresh);
                            } catch (Throwable e) {
                                AppLog.error("", e);
                            }
                            UploadingActivity uploadingActivity = service.m_uploadingActivity;
                            if (uploadingActivity != null) {
                                uploadingActivity.refresh();
                            }
                            service.persistFailures(failures);
                            service.stopForegroundService(true);
                            return;
                        }

                        // Cancellation is checked before each item, so an upload already in
                        // progress finishes but no new one starts. Unlike the finished path, this
                        // path does not persist failures and leaves m_uploads as it was.
                        if (service.m_destroyed) {
                            AppLog.info("m_cancelUploads is true, so exiting");
                            service.stopForegroundService(true);
                            service.m_uploadMap = new HashMap<>();
                            service.refreshAlbums(repository, albumsToRefresh);
                            service.m_uploadTimer = null;
                            return;
                        }

                        try {
                            boolean cancelled;
                            synchronized (upload) {
                                // An item with status -3 is treated as cancelled and skipped. Any
                                // other item is set to status 1 under its own lock before the
                                // transfer.
                                if (upload.m_status == -3L) {
                                    cancelled = true;
                                } else {
                                    upload.m_status = 1L;
                                    cancelled = false;
                                }
                            }
                            if (!cancelled) {
                                HashMap pendingUploadMap = service.m_uploadMap;
                                if (pendingUploadMap != null) {
                                    // The progress entry is looked up by the upload's URL and
                                    // updated once before the transfer and again after the
                                    // attempt.
                                    UploadProgress progress = (UploadProgress) pendingUploadMap.get(upload.m_url);
                                    if (progress != null) {
                                        progress.update();
                                    }
                                }
                                AppLog.info("Upload complete for id = "
                                        + UploadSource.upload(service, repository.account, upload));
                            }
                        } catch (Throwable e) {
                            // The error text comes from the first of these that applies: a
                            // URL-specific string, then the generic message from LocalMediaUtils,
                            // then, for a UserException, its cause's message or its text resource,
                            // and finally the exception's own message.
                            AppLog.error("Exception while uploading, setting status to failed", e);
                            if (upload != null) {
                                // -2 marks a failed upload
                                upload.m_status = -2L;
                                String message;
                                if (UploadErrors.isUrlError(upload.m_url, e)) {
                                    message = service.getString(R.string.upload_error_url);
                                } else {
                                    message = LocalMediaUtils.getErrorMessage(service, e, null);
                                }
                                if (message != null) {
                                    upload.m_error = message;
                                } else if (e instanceof UserException) {
                                    if (e.getCause() != null) {
                                        upload.m_error = e.getCause().getMessage();
                                    } else {
                                        upload.m_error = service.getResources()
                                                .getString(((UserException) e).getTextResId());
                                    }
                                } else {
                                    upload.m_error = e.getMessage();
                                }
                                e.printStackTrace();
                            }
                        }

                        // Failures are collected by status, so a skipped -3 item is neither
                        // counted as failed nor kept for retry, though its album is still queued
                        // for refresh.
                        if (upload.m_status == -2L) {
                            failures.add(upload);
                        }
                        HashMap pendingUploadMap = service.m_uploadMap;
                        if (pendingUploadMap != null) {
                            UploadProgress progress = (UploadProgress) pendingUploadMap.get(upload.m_url);
                            if (progress != null) {
                                progress.update();
                            }
                        }
                        albumsToRefresh.put(upload.m_album, 0);
                    }
                } catch (Throwable e) {
                    // any failure ends this run; the locks are still released below
                    AppLog.error("", e);
                    // m_uploads is not changed here, so items not yet processed stay in the queue.
                    service.m_lastException = e;
                    service.m_uploadTimer = null;
                } finally {
                    // This runs on every exit from the upload run, including the early returns,
                    // and before the locks are released.
                    service.updateUploadQueue();
                    try {
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                        if (wifiLock != null) {
                            wifiLock.release();
                        }
                    } catch (Throwable e) {
                        // a failed release leaves nothing more to do
                    }
                }
            }
        }
    }
}
