/*
 * Runs one instant-upload pass for a SyncService on a timer thread. A pass stops at once if the
 * service is cancelled or its cancelGeneration no longer matches the generation captured when
 * scheduled. It then tries the sync lock and, if the lock is busy, reschedules itself 30 seconds
 * later with the same generation. Holding the lock, it honours the Wi-Fi-only preference, takes
 * the first account from the ACCOUNTS file and passes its image repository to
 * SyncService.autoUploadLocked. The lock is closed in finally, and foreground is released only
 * when lock 3 is not held.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class InstantUploadTask extends TimerTask {
    public final SyncService service;
    /**
     * Value of service.cancelGeneration captured at scheduling; a mismatch at run time skips the
     * pass.
     */
    public final long generation;

    public InstantUploadTask(SyncService service, long generation) {
        this.service = service;
        this.generation = generation;
    }

    /** Runs a pass after delay ms on a timer of its own, which is cancelled once the pass ends. */
    public static void schedule(final SyncService service, final long generation, long delay) {
        // Each call makes its own Timer thread. Cancelling it in finally ends that thread after
        // the single run, even if the pass throws.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    new InstantUploadTask(service, generation).run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    @Override
    public final void run() {
        if (service.isCancelled()) {
            return;
        }
        if (this.generation != service.cancelGeneration) {
            return;
        }
        // Asks for lock 2 with a wrapper around this task; null means it is not available now.
        SyncCheck lock = SyncLockHolder.INSTANCE.tryAcquire(2, new LockWrapper(this, (byte) 8));
        if (lock == null)  {
            // Another sync holds the lock; try again later
            schedule(service, generation, 30000);
            return;
        }
        try {
            Logger6.log("Timer task...  instant upload...");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service.getBaseContext());
            // The preference defaults to off. When it is on, having no active network also counts
            // as not Wi-Fi, so the pass ends with a status message shown in the UI.
            if (preferences.getBoolean("instantuploadWIFI", false)) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isWifi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                if (!isWifi) {
                    Logger6.log("SyncService - network type is not wifi...  skipping instant upload... ");
                    service.m_syncText = "Instant upload didn't start since connection is not WIFI";
                    service.updateUi();
                    return;
                }
            }
            Account account;
            // A failure reading the accounts file ends the pass quietly, and so does an empty
            // list. Only the first account is uploaded.
            try {
                ArrayList<Account> accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(service, "ACCOUNTS"));
                if (accounts.size() == 0) {
                    return;
                }
                account = accounts.get(0);
            } catch (Throwable e) {
                Logger6.log("Error opening account file 'ACCOUNTS'");
                return;
            }
            ImageRepository instance = ImageRepository.getInstance(service, account);
            SyncService.autoUploadLocked(service, service, instance, true, new TargetWrapper(this, (byte) 22));
        } catch (Exception e) {
            Logger6.logError("",e);
        } finally {
            // Runs on every path after the lock was taken, including the early returns above.
            lock.close();
            if (!SyncLockHolder.INSTANCE.isHeld(3)) {
                SyncService.releaseForeground(service);
            }
        }
    }

}
