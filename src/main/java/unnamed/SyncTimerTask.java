/*
 * Runs one background sync pass for a SyncService when its timer fires. The pass checks
 * entitlement, takes a per-mode session, optionally uploads, refreshes albums and runs the offline
 * sync. Nearly all state lives on the service: status text, wake and Wi-Fi locks, the last
 * exception, the running flag and the timer reference. Most exits write a status message and call
 * updateUi. syncMode steers the flow: "upload" stops after the upload step, "offline" skips it,
 * and any other value runs both; when handleRateLimit returns true, the run ends without a failure
 * message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.AutoUploadPause;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.TimerTask;

public final class SyncTimerTask extends TimerTask {
   public final boolean forceSync;
   public final SyncService service;
   public final String syncMode;

   public SyncTimerTask(SyncService service, String syncMode, boolean forceSync) {
      super();
      this.service = service;
      this.forceSync = forceSync;
      this.syncMode = syncMode;
   }

   @Override
   public void run() {
      Object lock = ImageRepository.locationLock;
      Logger6.log("Timer task...  starting sync...");
      SyncService service = this.service;
      boolean forceSync = this.forceSync;
      String syncMode = this.syncMode;
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
      prefs.getString("currentUser", null);
      boolean autoUpload = prefs.getBoolean("autoupload", false);
      Context applicationContext = service.getApplicationContext();
      IapManager iapManager = IapManager2.helper;
      // Nothing happens when the app isn't entitled or a run is already in progress;
      // instantUploadRunning, set below, marks a run as active.
      if (IapManager.isEntitled(applicationContext) && !service.instantUploadRunning) {
         // A null result means the session for this mode's key couldn't be taken; the run then
         // clears the timer reference and releases locks without changing the status text.
         SyncCheck syncCheck = SyncLockHolder.INSTANCE.tryAcquire(SyncLockHolder.keyFor(syncMode), new LockWrapper(service, (byte)4));
         if (syncCheck == null) {
            service.m_startTimer = null;
            service.releaseLocks();
            return;
         }
         // From here on, the finally block undoes the session, the running flag, the timer
         // reference and the locks on every exit, including the early returns.
         service.syncSession = syncCheck;
         // errors raised before the album refresh are not offered to the rate limit handler
         boolean checkRateLimit = true;
         try {
            ImageRepository repository;
            try {
               service.instantUploadRunning = true;
               // The cancel request flag and the "flickcancel" system property are both reset
               // before any work starts.
               service.cancelRequested = false;
               System.getProperties().remove("flickcancel");
               Logger6.log("SyncService - running");
               // Unless a forced run is pending, the sync-enabled setting demands Wi-Fi (type 1 is
               // ConnectivityManager.TYPE_WIFI); with no active network or another type, the run
               // stops here.
               if (!service.m_forced && NetworkPrefs.isSyncEnabled(prefs)) {
                  NetworkInfo activeNetworkInfo = ((ConnectivityManager)service.getSystemService("connectivity")).getActiveNetworkInfo();
                  if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
                     Logger6.log("SyncService - network type is not wifi...  skipping power on... ");
                     service.m_syncText = SyncService.stripUploadWording("Auto offline and upload didn't start since connection is not WIFI", autoUpload);
                     service.updateUi();
                     service.m_startTimer = null;
                     SyncService.releaseForeground(service);
                     return;
                  }
               }

               // A forced flag bypasses the Wi-Fi check above for one run only, since it is
               // cleared once the run gets past that check.
               service.m_forced = false;
               service.m_syncText = SyncService.stripUploadWording("Auto offline and upload in progress...", autoUpload);
               service.updateUi();
               SyncService.showSyncNotification(service);
               PowerManager.WakeLock wakeLock = service.m_wakeLock;
               // A wake lock is created only when none is held; level 1 is PARTIAL_WAKE_LOCK. A
               // failure is logged and the sync continues without it.
               if (wakeLock == null || !wakeLock.isHeld()) {
                  try {
                     service.m_wakeLock = ((PowerManager)service.getSystemService("power")).newWakeLock(1, "SkyFolioWakeLock");
                     if (!service.m_wakeLock.isHeld()) {
                        service.m_wakeLock.acquire();
                        Logger6.log("acquired wake lock");
                     }
                  } catch (Throwable e) {
                     Logger6.logError("unable to acquire wake lock", e);
                  }
               }

               WifiManager.WifiLock wifiLock = service.m_wifiLock;
               // The Wi-Fi lock (mode 1, WIFI_MODE_FULL) is taken only when the active network is
               // Wi-Fi; a failure is logged and ignored.
               if (wifiLock == null || !wifiLock.isHeld()) {
                  NetworkInfo activeNetworkInfo = ((ConnectivityManager)service.getSystemService("connectivity")).getActiveNetworkInfo();
                  if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                     try {
                        service.m_wifiLock = ((WifiManager)service.getApplicationContext().getSystemService("wifi")).createWifiLock(1, "SkyFolioWifiLock");
                        if (!service.m_wifiLock.isHeld()) {
                           service.m_wifiLock.acquire();
                           Logger6.log("acquired wifi lock");
                        }
                     } catch (Throwable e) {
                        Logger6.logError("unable to acquire wifi lock", e);
                     }
                  }
               }

               // The exception kept from the previous run is logged once and cleared here.
               if (service.m_lastException != null) {
                  Logger6.logError("SyncService - Died on last run due to: " + service.m_lastException, service.m_lastException);
                  service.m_lastException = null;
               }

               ArrayList accounts;
               try {
                  accounts = AppUtils2.readAccounts(SDKHelper.openInput(service, "ACCOUNTS"));
               } catch (Throwable e) {
                  Logger6.log("Error opening account file 'ACCOUNTS'");
                  service.m_lastException = e;
                  service.m_startTimer = null;
                  service.m_syncText = SyncService.stripUploadWording("Auto offline and upload failed.  Unable to open account file.", autoUpload);
                  service.updateUi();
                  SyncService.releaseForeground(service);
                  return;
               }

               if (service.isCancelled()) {
                  service.m_syncText = SyncService.stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload);
                  service.updateUi();
                  SyncService.releaseForeground(service);
                  return;
               }

               // This exit sets its text without stripUploadWording and doesn't call
               // releaseForeground; the finally block still releases locks and clears the timer.
               if (accounts.size() == 0) {
                  Logger6.log("no accounts, so exiting");
                  service.m_syncText = "Auto offline stopped due to no account being defined.";
                  service.updateUi();
                  return;
               }

               // Only the first account in the file is used for the repository.
               repository = ImageRepository.getInstance(service, (Account)accounts.get(0));
               if (service.isCancelled()) {
                  service.m_syncText = SyncService.stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload);
                  service.updateUi();
                  SyncService.releaseForeground(service);
                  return;
               }
            } catch (Throwable e) {
               // Setup errors reach the outermost catch with checkRateLimit false, so they are
               // logged and stored without calling handleRateLimit.
               checkRateLimit = false;
               throw e;
            }

            try {
               try {
                  // The upload runs unless the mode is "offline", and then only if forceSync is
                  // set or the upload Wi-Fi requirement is met.
                  if (!"offline".equals(syncMode) && (forceSync || SyncService.isWifiRequirementMet(service, NetworkPrefs.isUploadWifiOnly(PreferenceManager.getDefaultSharedPreferences(service))))) {
                     SyncService.autoUploadLocked(service, service, repository, false, service);
                  }

                  if (service.isCancelled()) {
                     service.m_syncText = SyncService.stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload);
                     service.updateUi();
                     SyncService.releaseForeground(service);
                     return;
                  }

                  // "upload" mode ends here, showing the pause message when AutoUploadPause
                  // returns one and a completion message otherwise.
                  if ("upload".equals(syncMode)) {
                     service.m_startTimer = null;
                     service.m_syncText = AutoUploadPause.getPauseMessage(service);
                     if (service.m_syncText == null) {
                        service.m_syncText = "Auto upload complete";
                     }

                     service.updateUi();
                     SyncService.releaseForeground(service);
                     return;
                  }

                  // Both throttle checks can end the run without a status update; a false result
                  // from sleepUnlessCancelled stops the run.
                  if (SyncService.skipIfRateLimited(service, service)) {
                     return;
                  }

                  if (!SyncThrottle.sleepUnlessCancelled(service)) {
                     return;
                  }
               } catch (Throwable e) {
                  // Upload-phase errors are rethrown into the catch below with checkRateLimit
                  // false, so they end the run with the folder-refresh failure message instead of
                  // reaching handleRateLimit.
                  checkRateLimit = false;
                  throw e;
               }

               ImageRepository.filterAlbums(repository.loadAlbums(service, true, true, 0));
            } catch (Throwable e) {
               // Only an error from the album refresh gets here with checkRateLimit true, and
               // handleRateLimit is consulted only outside "upload" mode with "synchronize" on; a
               // false result records the error and shows the failure message.
               if (checkRateLimit && !"upload".equals(syncMode) && prefs.getBoolean("synchronize", true) && SyncService.handleRateLimit(service, service, e)) {
                  return;
               }

               e.printStackTrace();
               service.m_lastException = e;
               service.m_startTimer = null;
               service.m_syncText = SyncService.stripUploadWording("Auto offline and upload failed.  Unable to refresh folders.", autoUpload);
               service.updateUi();
               SyncService.releaseForeground(service);
               return;
            }

            // With "synchronize" off, the offline part is skipped and the pass ends as upload
            // only.
            if (!prefs.getBoolean("synchronize", true)) {
               service.m_startTimer = null;
               service.m_syncText = AutoUploadPause.getPauseMessage(service);
               if (service.m_syncText == null) {
                  service.m_syncText = SyncService.stripUploadWording("Auto upload complete", autoUpload);
               }

               service.updateUi();
               SyncService.releaseForeground(service);
               return;
            }

            // The offline step checks its own Wi-Fi setting, isWifiOnly, separately from the
            // upload setting checked earlier; forceSync bypasses both checks.
            if (!forceSync && !SyncService.isWifiRequirementMet(service, NetworkPrefs.isWifiOnly(PreferenceManager.getDefaultSharedPreferences(service)))) {
               service.m_startTimer = null;
               service.m_syncText = "Auto offline didn't start since connection is not WIFI";
               service.updateUi();
               SyncService.releaseForeground(service);
               return;
            }

            // The throttle checks run again before the second server call.
            if (SyncService.skipIfRateLimited(service, service) || !SyncThrottle.sleepUnlessCancelled(service)) {
               return;
            }

            SnapAlbum[] albums;
            try {
               albums = repository.loadRootAlbums(0, service, true);
            } catch (Throwable e) {
               // Unlike the first refresh, an error here always goes to handleRateLimit.
               if (SyncService.handleRateLimit(service, service, e)) {
                  return;
               }

               e.printStackTrace();
               service.m_lastException = e;
               service.m_startTimer = null;
               service.m_syncText = SyncService.stripUploadWording("Auto offline and upload failed.  Unable to refresh folders.", autoUpload);
               service.updateUi();
               SyncService.releaseForeground(service);
               return;
            }

            SyncService.runOfflineLocked(service, service, repository, albums, service);
         } catch (Throwable e) {
            // Errors reaching here are logged and stored for the next run unless checkRateLimit is
            // still true and handleRateLimit accepts them.
            if (!checkRateLimit || !SyncService.handleRateLimit(service, service, e)) {
               Object currentLock = ImageRepository.locationLock;
               Logger6.logError("", e);
               service.m_lastException = e;
            }
         } finally {
            // Runs after every exit once the session is set, then closes the session obtained from
            // tryAcquire and refreshes the UI.
            service.releaseLocks();
            service.instantUploadRunning = false;
            service.m_startTimer = null;
            service.syncSession = null;
            syncCheck.close();
            service.updateUi();
         }
      }
   }
}
