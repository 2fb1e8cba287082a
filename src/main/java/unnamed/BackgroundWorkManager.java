/*
 * Decides whether background sync and photo upload should run, and registers or cancels the
 * matching background work. loadSyncState turns default preferences, entitlement, device type and
 * hasAccountFiles into a Transfers value. On releases before N, scheduleBackgroundWork uses it to
 * switch the boot receiver and a repeating AlarmManager alarm. init must run first: it stores the
 * application and registers listeners, and until it has run scheduleUpdate does nothing. The
 * static fields and the registrations preferences file are shared by every method, and
 * saveRegistration keys each request's last payload there so a WorkManager operation runs again
 * only when its payload changes.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncStartup;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class BackgroundWorkManager {
    /**
     * Separate preferences file with three kinds of entry: "v1:" request payloads,
     * "empty-account:" fingerprints per account file, and the legacy-cancel flag.
     */
    private static final String REGISTRATIONS_PREFERENCES = "background_work_registrations";
    public static final BackgroundWorkManager INSTANCE = new BackgroundWorkManager();
    /**
     * Stored as !isDeferred after each cancel pass, so the pass repeats on every deferred call but
     * runs only once in a row while work stays non-deferred.
     */
    private static final String LEGACY_CANCELLED = "legacy_cancelled";
    /**
     * One worker thread, so runInBackground tasks and the scheduled refresh never overlap and run
     * in the order they become due.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new PriorityThreadFactory((byte) 0));
    /**
     * Fixed at class load; it includes every default-preference key read by loadSyncState,
     * hasAccountFiles and updateBootReceiver.
     */
    public static final Set<String> myPrefKeys = SetsKt.setOf(new String[]{
            "synchronize", "autoupload", "autouploadInstantly", "autouploadalbum",
            "wifi", "uploadWifi", "instantuploadWIFI",
            "downloadFrequency", "limit_downloads", "currentUser", "userAccounts",
            "startOnBoot", "startOnBootNew", "enable_local_photos", "network_connections",
            "showedKenBurns", "iap_payment_pending", "invalid_grant"});
    /**
     * Non-null only after init; init returns early when it is set, and scheduleUpdate returns
     * early when it is not.
     */
    public static Application application;
    public static UploadStateStore uploadState;
    public static UploadQueue uploadQueue;
    /**
     * Pending or last refresh future; scheduleUpdate queues a new one only when this is null or
     * done.
     */
    public static ScheduledFuture<?> scheduledRefresh;
    public static PrefChangeListener prefChangeListener;
    public static boolean initialized;

    /**
     * Builds the account file name from a base name, "_" and the URI-encoded current user, e.g.
     * user "a b" gives "ACCOUNTS_a%20b", and no user gives just "ACCOUNTS". A stored fingerprint
     * equal to the current one forces false even when the file exists; otherwise a non-blank token
     * (one edition only) or the file or its backup gives true.
     */
    public static final boolean hasAccountFiles(@NonNull final Context context) {
        final var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final var userName = sharedPreferences.getString("currentUser", null);
        final var suffix = userName == null ? "" : "_".concat(Uri.encode(userName));
        // The package name alone selects the edition, which switches both the base file name and
        // the token check below.
        final var isDropboxEdition = Objects.equals(context.getPackageName(), "com.example.gallery");
        final var baseName = isDropboxEdition ? "DROPBOX_ACCOUNT" : "ACCOUNTS";
        final var accountFile = context.getFileStreamPath(baseName + suffix);
        final var registeredFingerprint = context.getSharedPreferences(REGISTRATIONS_PREFERENCES, 0)
                .getString("empty-account:" + accountFile.getName(), null);
        // A match means nothing about the file, its backup or the token has changed since
        // recordAccountAvailability stored the marker.
        if (registeredFingerprint != null && registeredFingerprint.equals(accountFingerprint(context, accountFile))) {
            return false;
        }
        if (isDropboxEdition) {
            final var accessToken = sharedPreferences.getString("accessToken" + suffix, null);
            if (accessToken != null && !StringsKt.isBlank(accessToken))
                return true;
        }
        return accountFile.exists() || CredentialFiles.backupOf(accountFile).exists();
    }

    /**
     * When missing is false it stores the current fingerprint, which makes hasAccountFiles return
     * false until one of the files or the token changes; when missing is true it removes the
     * marker.
     */
    public static final void recordAccountAvailability(@NonNull final Context context, final File accountFile,
                                                       final boolean missing) {
        try {
            final var preferences = context.getSharedPreferences(REGISTRATIONS_PREFERENCES, 0);
            final var key = "empty-account:" + accountFile.getName();
            final var fingerprint = missing ? null : accountFingerprint(context, accountFile);
            // An unchanged value returns early, so no write happens and no refresh is queued.
            if (Objects.equals(preferences.getString(key, null), fingerprint))
                return;
            final var editor = preferences.edit();
            if (fingerprint == null)
                editor.remove(key);
            else
                editor.putString(key, fingerprint);
            editor.apply();
            // Queues the debounced refresh; before init this has no effect.
            scheduleUpdate();
        } catch (final Exception e) {
            AppLog.error("Unable to record background account availability", e);
        }
    }

    /**
     * Joins modification time and length of the file and of its backup, plus the token hash, e.g.
     * "1000:20:0:0:null" for a 20-byte file with no backup (File reports 0 for both values on a
     * missing file) and no token.
     */
    public static String accountFingerprint(@NonNull final Context context, final File accountFile) {
        final var crypt = CredentialFiles.backupOf(accountFile);
        Integer dropboxTokenHash = null;
        if (accountFile.getName().startsWith("DROPBOX_ACCOUNT")) {
            final var accessToken = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("accessToken" + StringsKt.removePrefix(accountFile.getName(), "DROPBOX_ACCOUNT"), null);
            dropboxTokenHash = accessToken == null ? null : accessToken.hashCode();
        }
        return accountFile.lastModified() + ":" + accountFile.length() + ":"
                + crypt.lastModified() + ":" + crypt.length() + ":" + dropboxTokenHash;
    }

    /**
     * Called on the main thread, it resubmits itself to the scheduler thread, because this path
     * makes package manager calls and a blocking commit.
     */
    public static final void scheduleBackgroundWork(@NonNull final Context context, @NonNull final Transfers intents) {
        if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            runInBackground(() -> scheduleBackgroundWork(context, intents));
            return;
        }

        // From N onward the method does nothing after the thread check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // A deferred state forces the boot receiver on even when both boot preferences are
            // off.
            updateBootReceiver(context, intents.isDeferred());

            final var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final var registrations = context.getSharedPreferences(REGISTRATIONS_PREFERENCES, 0);
            final var alarmIntent = new Intent(context, SyncService.class)
                    .putExtra("schedule", true);
            final var am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (intents.isDeferred() || !registrations.getBoolean(LEGACY_CANCELLED, false)) {
                // Cancel any alarm registered with either flag combination
                for (final var flag : Arrays.asList(0, PendingIntent.FLAG_IMMUTABLE)) {
                    // FLAG_NO_CREATE returns null instead of creating an intent, so only alarms
                    // that already exist are cancelled, both in AlarmManager and as
                    // PendingIntents.
                    final var pendingIntent = PendingIntent.getService(context,
                            0, alarmIntent, PendingIntent.FLAG_NO_CREATE | flag);
                    if (pendingIntent != null) {
                        am.cancel(pendingIntent);
                        pendingIntent.cancel();
                    }
                }
                // commit is synchronous; it is acceptable here because this code runs off the main
                // thread.
                registrations.edit().putBoolean(LEGACY_CANCELLED,
                        !intents.isDeferred()).commit();
            }
            if (intents.isDeferred()) {
                // The alarm is set only when downloadFrequency is at least 4: the first run comes
                // about 120 seconds later, then roughly daily, since the repeat is inexact.
                if (sharedPreferences.getInt("downloadFrequency", 0) >= 4) {
                    final var delaySeconds = 120;
                    final var pendingIntent = PendingIntent.getService(context, 0, alarmIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + delaySeconds * 1000L,
                            AlarmManager.INTERVAL_DAY, pendingIntent);
                }
                // The service starts at once on every deferred call, whatever the frequency.
                context.startService(new Intent(context, SyncService.class));
            }
        }
    }

    /**
     * Synchronized with the application check, so concurrent or repeated calls register the
     * listeners only once.
     */
    public static final synchronized void init(@NonNull final Application application,
                                               @NonNull final UploadStateStore uploadState,
                                               @NonNull final UploadQueue uploadQueue) {
        if (BackgroundWorkManager.application != null)
            return;
        BackgroundWorkManager.application = application;
        BackgroundWorkManager.uploadState = uploadState;
        BackgroundWorkManager.uploadQueue = uploadQueue;

        // Held here: SharedPreferences keeps its listeners only weakly.
        prefChangeListener = new PrefChangeListener((byte) 1);
        PreferenceManager.getDefaultSharedPreferences(application)
                .registerOnSharedPreferenceChangeListener(prefChangeListener);
        IapManager2.listeners.add(new UpdateActionInvoker());
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(application, (byte) 1));
        // Queues the first refresh now that application is set.
        scheduleUpdate();
    }

    public static final void runInBackground(@NonNull final Runnable task) {
        scheduler.execute(new RunnableWrapper(task, (byte) 0));
    }

    /**
     * The "cancelled" payload skips the WorkManager lookup in saveRegistration, and the cancel
     * action runs only if the request is not already marked cancelled.
     */
    public static final void markCancelled(@NonNull final Context context,
                                           @NonNull final String request) {
        saveRegistration(context, request, "cancelled", new WorkRequestAction(context, request, (byte) 0));
    }

    /**
     * Removing the entry makes the next saveRegistration for this request run its action even when
     * the payload is the same as before.
     */
    public static final void clearRegistration(@NonNull final Context context,
                                               @NonNull final String request) {
        final var registrations = context.getSharedPreferences(REGISTRATIONS_PREFERENCES, 0);
        registrations.edit().remove("v1:".concat(request)).apply();
    }

    /**
     * Debounces refreshes: calls made while one is still pending collapse into it, and it runs 150
     * ms after the first of them.
     */
    public static final synchronized void scheduleUpdate() {
        if (application == null || scheduledRefresh != null && !scheduledRefresh.isDone())
            return;
        scheduledRefresh = scheduler.schedule(new TaskRunner3((byte) 3), 150L, TimeUnit.MILLISECONDS);
    }

    /**
     * enabled needs a non-TV, non-tablet device, entitlement, no invalid_grant flag and account
     * files. Upload also needs no currentUser and a non-blank album, and instant upload also needs
     * autouploadInstantly. E.g. enabled, synchronize and autoupload on, with a currentUser set,
     * gives (true, false, false).
     */
    public static final Transfers loadSyncState(@NonNull final Context context) {
        final var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        final var sync = sharedPreferences.getBoolean("synchronize", false);
        final var upload = sharedPreferences.getBoolean("autoupload", false);
        final var instant = sharedPreferences.getBoolean("autouploadInstantly", false);
        var enabled = !MultiModeHelper.isTvOrTablet(context)
                && IapManager.isEntitled(context) && !sharedPreferences.getBoolean("invalid_grant", false)
                && hasAccountFiles(context);
        var noCurrentUser = sharedPreferences.getString("currentUser", null) == null;
        var hasAlbum = TextChecks.isNotBlank(sharedPreferences.getString("autouploadalbum", null));
        return new Transfers(enabled && sync, enabled && noCurrentUser && upload && hasAlbum,
                enabled && noCurrentUser && upload && hasAlbum && instant);
    }

    /**
     * Writes the component state only when it differs from the current one; DONT_KILL_APP keeps
     * the process running through the change.
     */
    public static final void updateBootReceiver(@NonNull final Context context, final boolean force) {
        final var preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final var enable = preferences.getBoolean("startOnBoot", false)
                || preferences.getBoolean("startOnBootNew", false)
                || force;
        final var componentName = new ComponentName(context, SyncStartup.class);
        final var newState = enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (context.getPackageManager().getComponentEnabledSetting(componentName) != newState)
            context.getPackageManager().setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }

    // Runs the action and records the payload, unless that payload is already recorded for the request
    public static final void saveRegistration(@NonNull final Context context,
                                              @NonNull final String request,
                                              @NonNull final String payload,
                                              @NonNull final Function0<Operation> action) {
        // Obtains the WorkManager instance first for every payload except "cancelled"; the
        // returned instance is not kept.
        if (!payload.equals("cancelled"))
            WorkManager.getInstance(context);
        final var registrations = context.getSharedPreferences(REGISTRATIONS_PREFERENCES, 0);
        final var key = "v1:".concat(request);
        // A payload equal to the stored one skips the action entirely, which makes repeated calls
        // with the same payload cheap.
        if (Objects.equals(registrations.getString(key, null), payload))
            return;
        try {
            // Blocks the caller for up to 30 seconds. A failure, interrupt or timeout becomes an
            // IllegalStateException before anything is stored, so a later call retries the action.
            action.invoke().getResult().get(30L, TimeUnit.SECONDS);
        } catch (final java.util.concurrent.ExecutionException | InterruptedException | java.util.concurrent.TimeoutException e) {
            throw new IllegalStateException("Background work registration failed", e);
        }
        // The payload is saved only after the operation has succeeded, with a synchronous commit
        // whose failure goes to Guard.fail.
        if (!registrations.edit().putString(key, payload).commit())
            Guard.fail("Unable to save background work registration");
    }
}
