/*
 * Schedules and runs periodic background work through WorkManager for offline sync, automatic
 * upload and instant upload. The static helpers cancelSync, rescheduleWork and enqueueSyncWork
 * read the stored Transfers state and register or cancel the work tagged "sync" and "auto", and
 * start or cancel instant uploads. When called on the main thread, cancelSync and rescheduleWork
 * post a runnable to BackgroundWorkManager.runInBackground and return. When WorkManager runs the
 * worker, doWork checks that the job's tag still matches the stored state, opens a CheckpointStore
 * and calls runSync. runSync takes a lock from SyncLockHolder, passes a chain of early exits, then
 * runs the upload rounds and the offline pass, handing itself to them as the Cancellable2 whose
 * isCancelled reads the two volatile fields.
 */
package com.bravazo.skyfolio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ForegroundInfo;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.bravazo.sharedlibrary.SyncCheckpoint;
import com.bravazo.sharedlibrary.SyncCheckpointStore;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AppTaskRunnable;
import unnamed.AppUtils2;
import unnamed.BackgroundWorkManager;
import unnamed.Cancellable2;
import unnamed.CheckpointStore;
import unnamed.IapManager;
import unnamed.InstantUploadHelper;
import unnamed.Logger6;
import unnamed.MainThreadRunnable;
import unnamed.NetworkPrefs;
import unnamed.SlideshowUtils;
import unnamed.SyncCheck;
import unnamed.SyncLockHolder;
import unnamed.SyncWorkerCondition;
import unnamed.Transfers;
import unnamed.UploadWorker;
import unnamed.WorkEnqueuer;

public class SyncWorker extends UploadWorker implements Cancellable2 {
	/**
	 * Lock handle for the current runSync call, null outside it; written by the worker thread and
	 * read by isCancelled, hence volatile.
	 */
	public volatile SyncCheck activeSync;
	/**
	 * Checkpoint store for the current doWork run, set before runSync and reset to null in
	 * doWork's finally; runSync dereferences it without a null check, so runSync must only be
	 * entered from doWork.
	 */
	public volatile CheckpointStore progress;

	public final Context appContext;
	public final WorkerParameters workerParams;

	public SyncWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
		this.appContext = context;
		this.workerParams = workerParams;
	}

	/**
	 * Android 12 is API level 31 (VERSION_CODES.S); scheduling, lock type and the Wi-Fi preference
	 * below all branch on this check.
	 */
	public static boolean isAndroid12OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/**
	 * Off the main thread it cancels the "sync" registration, instant upload work and the "auto"
	 * registration, in that order; on the main thread it only posts a MainThreadRunnable and
	 * returns.
	 */
	public static void cancelSync(final Context context) {
		final Context appContext = context.getApplicationContext();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			BackgroundWorkManager.runInBackground(new MainThreadRunnable(appContext, (byte) 3));
			return;
		}
		BackgroundWorkManager.markCancelled(appContext, "sync");
		InstantUploadHelper.cancelInstantWork(appContext);
		BackgroundWorkManager.markCancelled(appContext, "auto");
	}

	/**
	 * Brings the registrations in line with the stored state: on Android 12 and later isOffline
	 * decides "sync" and isUpload decides "auto"; below 12 isDeferred decides "sync" and "auto" is
	 * always cancelled; isInstant decides instant uploads on every version.
	 */
	public static void rescheduleWork(final Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			final Context appContext = context.getApplicationContext();
			BackgroundWorkManager.runInBackground(new AppTaskRunnable(appContext, (byte) 4));
			return;
		}

		final Context appContext = context.getApplicationContext();
		final Transfers state = BackgroundWorkManager.loadSyncState(appContext);
		BackgroundWorkManager.updateBootReceiver(appContext, false);
		if (isAndroid12OrLater()) {
			if (state.isOffline()) {
				enqueueSyncWork(appContext);
			} else {
				BackgroundWorkManager.markCancelled(appContext, "sync");
			}

			if (state.isUpload()) {
				if (isAndroid12OrLater()) {
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
					final boolean isTransportWiFi = NetworkPrefs.isUploadWifiOnly(sharedPreferences);
					final Constraints.Builder constraints = new Constraints.Builder();
					// Auto upload waits for charging, and for an unmetered network when the upload
					// Wi-Fi-only preference is set, otherwise for any network that is not roaming.
					constraints.setRequiresCharging(true);
					constraints.setRequiredNetworkType(isTransportWiFi ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING);
					// Runs every 4 hours; with linear backoff a retried run waits 1 hour times the
					// attempt count, so 1, 2, then 3 hours.
					final PeriodicWorkRequest workRequest = (PeriodicWorkRequest) ((PeriodicWorkRequest.Builder) ((PeriodicWorkRequest.Builder) ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(SyncWorker.class, 4L, TimeUnit.HOURS).addTag("auto")).setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.HOURS))
							.setConstraints(constraints.build())).build();
					// The key string is built from the API check and the Wi-Fi flag, for example
					// "enabled:true:false" on Android 12 and later without Wi-Fi-only.
					BackgroundWorkManager.saveRegistration(appContext, "auto",
							"enabled:" + isAndroid12OrLater() + ":" + isTransportWiFi,
							new WorkEnqueuer(appContext, workRequest, (byte) 0));
				}
			} else {
				BackgroundWorkManager.markCancelled(appContext, "auto");
			}
		} else {
			if (state.isDeferred()) {
				enqueueSyncWork(appContext);
			} else {
				BackgroundWorkManager.markCancelled(appContext, "sync");
			}
			BackgroundWorkManager.markCancelled(appContext, "auto");
		}

		// Instant uploads follow isInstant alone, whatever the API level.
		if (state.isInstant()) {
			InstantUploadHelper.scheduleInstantUploads(appContext);
		} else {
			InstantUploadHelper.cancelInstantWork(appContext);
		}
	}

	/**
	 * Registers the 12-hour "sync" job, which needs charging and an idle device; the Wi-Fi flag
	 * comes from isWifiOnly on Android 12 and later and from isSyncEnabled below it.
	 */
	public static void enqueueSyncWork(final Context context) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean isTransportWiFi = isAndroid12OrLater() ? NetworkPrefs.isWifiOnly(sharedPreferences)
				: NetworkPrefs.isSyncEnabled(sharedPreferences);
		final Constraints.Builder constraints = new Constraints.Builder();
		constraints.setRequiresCharging(true);
		constraints.setRequiresDeviceIdle(true);
		constraints.setRequiredNetworkType(isTransportWiFi ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING);
		// No backoff criteria here: WorkManager refuses them on a job that waits for an idle device.
		final PeriodicWorkRequest workRequest = (PeriodicWorkRequest) ((PeriodicWorkRequest.Builder) ((PeriodicWorkRequest.Builder) ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(SyncWorker.class, 12L, TimeUnit.HOURS).addTag("sync"))
				.setConstraints(constraints.build()))).build();
		BackgroundWorkManager.saveRegistration(context, "sync",
				"enabled:" + isAndroid12OrLater() + ":" + isTransportWiFi,
				new WorkEnqueuer(context, workRequest, (byte) 1));
	}

	/**
	 * True once WorkManager stops the worker, the progress store reports aborted, or the lock is
	 * revoked; each volatile is copied to a local first so the null check and the call see the
	 * same object.
	 */
	@Override
	public final boolean isCancelled() {
		final SyncCheck currentSync = this.activeSync;
		final CheckpointStore currentProgress = this.progress;
		return isStopped() || (currentProgress != null && currentProgress.isAborted()) || (currentSync != null && currentSync.isRevoked());
	}

	@Override
	public final Result doWork() {
		final Context appContext = this.appContext;
		Transfers state = BackgroundWorkManager.loadSyncState(appContext);
		// For a "sync" job: run on offline state, or below Android 12 also on upload state; for an
		// "instant" job: run on instant state; any other job, such as "auto": run on upload state.
		// For example, an "auto" job whose state no longer has upload enabled skips the run.
		if (workerParams.getTags().contains("sync") ? (state.isOffline() || (!isAndroid12OrLater() && state.isUpload())) : (workerParams.getTags().contains("instant") ? state.isInstant() : state.isUpload())) {
			// Try-with-resources closes the store on every exit from the block, and the finally
			// below clears the field so isCancelled stops reading a closed store.
			try (CheckpointStore currentProgress = new CheckpointStore(new SyncWorkerCondition(this, (byte) 0))) {
				this.progress = currentProgress;
				final Result result = this.runSync();
				// A finished checkpoint, or a stopped worker, passes runSync's result through;
				// otherwise retry, so the next attempt can pick up the saved progress.
				if (!currentProgress.isIncomplete() || isStopped()) {
					return result;
				}
				Logger6.info("SyncWorker incomplete; saved progress will continue with WorkManager retry");
				return Result.retry();
			} finally {
				this.progress = null;
			}
		}

		// A tag that no longer matches the state posts the same AppTaskRunnable code 4 that
		// rescheduleWork posts from the main thread, and reports success.
		final Context androidContext = this.appContext.getApplicationContext();
		BackgroundWorkManager.runInBackground(new AppTaskRunnable(androidContext, (byte) 4));
		return Result.success();
	}

	public final Result runSync() {
		// A "sync" job takes lock type 1 on Android 12 and later and 3 below it; every other job
		// takes type 2. No lock returns retry.
		final int lockType = workerParams.getTags().contains("sync") ? (isAndroid12OrLater() ? 1 : 3) : 2;
		final SyncCheck currentSync = SyncLockHolder.INSTANCE.acquire(lockType, new SyncWorkerCondition(this, (byte) 1));
		if (currentSync == null) {
			return Result.retry();
		}
		this.activeSync = currentSync;
		try {
			// Most early exits return success rather than retry, so WorkManager waits for the next
			// period instead of backing off.
			if (isCancelled()) {
				return Result.success();
			}
			Logger6.info("SyncWorker doWork " + workerParams.getId());
			final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
			if (sharedPreferences.getBoolean("invalid_grant", false)) {
				return Result.success();
			}
			if (!SDKHelper.isNetworkConnected(this.appContext)) {
				return Result.success();
			}
			if (!IapManager.isEntitled(this.appContext)) {
				return Result.success();
			}

			ArrayList userAccounts = null;
			ImageRepository repository;
			try {
				// Only the first stored account is used; an empty list ends the run.
				userAccounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this.appContext, "ACCOUNTS"));
				if (userAccounts.size() == 0) {
					return Result.success();
				}
				repository = ImageRepository.getInstance(this.appContext, (Account) userAccounts.get(0));
			} catch (Throwable e) {
				// A missing accounts file ends the run silently; any other failure while reading
				// it or getting the repository is logged, and both return success.
				if (!(e instanceof FileNotFoundException)) {
					Logger6.error("Error opening account file 'ACCOUNTS'", e);
				}
				return Result.success();
			}

			if (!sharedPreferences.getBoolean("synchronize", false) && !sharedPreferences.getBoolean("autoupload", false)) {
				Logger6.info("SyncWorker doWork, exiting because synchronize and autoupload are false");
				return Result.success();
			}

			// Starts the checkpoint with the files directory, the account and a snapshot of all
			// preferences; this needs the repository, so it must follow the account step.
			this.progress.start(this.appContext.getFilesDir(), repository.account.toString(), sharedPreferences.getAll());
			final boolean isInstant = workerParams.getTags().contains("instant");
			if (!isInstant) {
				// Passing a null receiver returns the last sticky battery broadcast without
				// registering anything; a "plugged" extra of 0 means battery power, and a missing
				// intent skips the check.
				final Intent batteryIntent = this.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				if (batteryIntent != null && batteryIntent.getIntExtra("plugged", 0) <= 0) {
					Logger6.info("SyncWorker doWork, exiting because device is not charging");
					return Result.success();
				}

				final boolean restrictToWiFi;
				// Picks the same Wi-Fi preference that the matching schedule used, so the runtime
				// check agrees with the constraint.
				if (isAndroid12OrLater() && workerParams.getTags().contains("auto")) {
					restrictToWiFi = NetworkPrefs.isUploadWifiOnly(sharedPreferences);
				} else if (isAndroid12OrLater()) {
					restrictToWiFi = NetworkPrefs.isWifiOnly(sharedPreferences);
				} else {
					restrictToWiFi = NetworkPrefs.isSyncEnabled(sharedPreferences);
				}
				if (restrictToWiFi) {
					if (!SDKHelper.isUnmeteredConnected(this.appContext)) {
						Logger6.info("SyncWorker doWork, exiting because device is not on wifi");
						return Result.success();
					}
				}
				// Skips runs within 4 hours of the stored error time: errors at 10:00 and a run at
				// 13:00 give 09:00 < 10:00, exit; at 14:30, 10:30 is not below 10:00, so the run
				// continues.
				final long syncTimeout = 4 * DateUtils.HOUR_IN_MILLIS;
				long value = sharedPreferences.getLong("last_sync_errors", 0L);
				if (System.currentTimeMillis() - syncTimeout < value) {
					Logger6.info("SyncWorker doWork, exiting because device had recent sync errors");
					return Result.success();
				}
			} else if (sharedPreferences.getBoolean("instantuploadWIFI", true) && !SDKHelper.isUnmeteredConnected(this.appContext)) {
				Logger6.info("SyncWorker doWork for instant upload, exiting because device is not on wifi");
				return Result.retry();
			}

			if (!isAndroid12OrLater()) {
				// Below Android 12 the worker is promoted to a foreground notification, and get()
				// blocks until that has taken effect.
				final ForegroundInfo foregroundInfo = new ForegroundInfo(653, SyncService.buildSyncNotification(this.appContext));
				setForegroundAsync(foregroundInfo).get();
			}
			if (isCancelled()) {
				return Result.success();
			}

			// Read before the upload phase, which can run a long time; the offline pass needs a
			// "sync" job and the synchronize preference.
			final boolean offlineSyncNeeded = workerParams.getTags().contains("sync")
					&& sharedPreferences.getBoolean("synchronize", false);
			// Auto upload runs for "auto" and instant jobs, and for any job below Android 12.
			if (sharedPreferences.getBoolean("autoupload", false)
					&& ((workerParams.getTags().contains("auto") || isInstant || !isAndroid12OrLater())
					&& !isCancelled())) {
				Logger6.info("SyncWorker - Auto - Start");
				SyncService.updateStatus(null, "Auto upload in progress...", false);
				// Runs at least one round, calling beginRound before each, and repeats while the
				// store reports more rounds and the run is not cancelled.
				do {
					this.progress.beginRound();
					SyncService.autoUploadLocked(this.appContext, null, repository, isInstant, this);
				} while (this.progress.hasMoreRounds() && !isCancelled());
				if (!isCancelled()) {
					SyncService.checkAutoUpload(this.appContext, repository);
				}
				Logger6.info("SyncWorker - Auto - End");
			}

			if (offlineSyncNeeded && !isCancelled() && SyncService.isWifiRequirementMet(this.appContext, NetworkPrefs.isWifiOnly(PreferenceManager.getDefaultSharedPreferences(this.appContext)))) {
				Logger6.info("SyncWorker - Offline - Start");
				SyncService.updateStatus(null, "Auto offline in progress...", false);
				if (SyncService.skipIfRateLimited(this.appContext, null)) {
					return Result.success();
				}
				// A false result means the sleep ended by cancellation, so the pass stops with
				// success.
				if (!SlideshowUtils.sleepUnlessCancelled(this)) {
					return Result.success();
				}
				final SnapAlbum[] albums = this.getAlbumsToUpload(repository);
				SyncService.runOfflineLocked(this.appContext, null, repository, albums, this);
				Logger6.info("SyncWorker - Offline - End");
			}
			return Result.success();
		} catch (Throwable e) {
			// Checkpoint persistence and I/O failures return retry so a later attempt resumes; for
			// "sync" jobs handleRateLimit can claim the error; anything else is logged unless
			// cancelled, and the run still reports success.
			if (e instanceof SyncCheckpoint.PersistenceException || e instanceof UncheckedIOException || e instanceof IOException) {
				return Result.retry();
			}
			if (workerParams.getTags().contains("sync") && SyncService.handleRateLimit(this.appContext, null, e)) {
				return Result.success();
			}
			if (!isCancelled()) {
				Logger6.error("", e);
			}
			return Result.success();
		} finally {
			// Runs on every return path; the field is cleared before the lock is closed.
			this.activeSync = null;
			currentSync.close();
		}
	}

	/**
	 * Resumes with the album array saved in the offline checkpoint when it holds SnapAlbum
	 * objects; otherwise loads the root albums from the repository.
	 */
	public final SnapAlbum[] getAlbumsToUpload(final ImageRepository repository) throws UserException {
		final SyncCheckpointStore restoredCheckpoint = CheckpointStore.restore();
		if (restoredCheckpoint != null && restoredCheckpoint.getOfflineCheckpoint() != null
				&& restoredCheckpoint.getOfflineCheckpoint().albums instanceof SnapAlbum[]) {
			Logger6.info("SyncWorker resuming offline album " + restoredCheckpoint.getOfflineCheckpoint().nextAlbum);
			return (SnapAlbum[]) restoredCheckpoint.getOfflineCheckpoint().albums;
		}
		return repository.loadRootAlbums(0, this.appContext, true);
	}

}
