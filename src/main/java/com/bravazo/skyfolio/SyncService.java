/*
 * Runs a background service for two photo transfer jobs: auto upload, which sends new local media
 * to a chosen remote album, and auto offline, which mirrors remote albums into local storage
 * within a free-space reserve. Both jobs run inside a session taken from SyncLockHolder. Both save
 * checkpoints so an interrupted run can resume, and both check for cancellation often. Both report
 * progress through setStatus and updateStatus, which write a shared status string, the m_syncText
 * field and sometimes a notification. The Android lifecycle drives the flow: onCreate and onStart
 * call handleStart, which registers power receivers and folder observers. Intent flags and power
 * events lead to onPowerConnected, which takes wake and Wi-Fi locks and schedules a SyncTimerTask.
 * cancelSync and onDestroy raise cancelRequested and cancelGeneration, which worker threads see
 * through isCancelled.
 */
package com.bravazo.skyfolio;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bravazo.sharedlibrary.AutoUploadFailure;
import com.bravazo.sharedlibrary.AutoUploadFailures;
import com.bravazo.sharedlibrary.AutoUploadPause;
import com.bravazo.sharedlibrary.SyncCheckpoint;
import com.bravazo.sharedlibrary.SyncCheckpointStore;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapCollection;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;

import unnamed.AlbumLoader;
import unnamed.AppUtils2;
import unnamed.BackgroundWorkManager;
import unnamed.ByKindFunction;
import unnamed.Cancellable2;
import unnamed.CheckpointStore;
import unnamed.DestinationCallback;
import unnamed.DownloadHandler;
import unnamed.FileCounts;
import unnamed.FileFingerprint;
import unnamed.FileUploadCallback;
import unnamed.IapManager;
import unnamed.InstantUploadTask;
import unnamed.LockWrapper;
import unnamed.Logger;
import unnamed.StringBuilders;
import unnamed.NetworkPrefs;
import unnamed.NotificationChannels;
import unnamed.OfflineDownloadWriter;
import unnamed.OneDriveUtils;
import unnamed.PowerStateReceiver;
import unnamed.RequestTask;
import unnamed.Dispatcher3;
import unnamed.TextChecks;
import unnamed.SlideshowState;
import unnamed.SlideshowUtils;
import unnamed.StoredLongSupplier;
import unnamed.SyncAvailabilityCheck;
import unnamed.SyncBinder;
import unnamed.SyncCheck;
import unnamed.SyncFileObserver;
import unnamed.SyncLockHolder;
import unnamed.SyncLog;
import unnamed.SyncPreferences;
import unnamed.SyncServiceTask;
import unnamed.SyncTimerTask;
import unnamed.CaseConverter;
import unnamed.Transfers;
import unnamed.TypedHolder3;
import unnamed.UploadFilter;
import unnamed.UploadIndex;
import unnamed.UploadQueueStore;
import unnamed.UploadSources;
import unnamed.UploadTask;

/**
 * Implements Cancellable2, so the service itself can be passed to static helpers as a cancellation
 * source. Its isCancelled merges three signals: cancelRequested, the "flickcancel" system property
 * and a revoked syncSession.
 */
public class SyncService extends Service implements Cancellable2 {
	/**
	 * Set in onCreate. Later used by showUploadProgress and stopForegroundService, so neither may
	 * run before onCreate.
	 */
	public NotificationManager notificationManager;
	/**
	 * Parameter types used in onCreate to look up startForeground by reflection; the lookup result
	 * is not kept.
	 */
	public static final Class[] foregroundStartArgs = {int.class, Notification.class};
	public static final Class[] foregroundStopArgs = {boolean.class};
	/**
	 * Set true at the end of every handleStart. The delayed m_task is scheduled only on the first
	 * handleStart that finds no deferred schedule.
	 */
	public boolean startedOnce = false;
	/**
	 * Set when the power receivers are registered and cleared in onDestroy, so a later handleStart
	 * does not register the receivers a second time.
	 */
	public boolean isStarted = false;
	/**
	 * Volatile because worker and timer threads read it through isCancelled. cancelSync and
	 * onDestroy set it; an "instantupload" intent clears it only when no instant upload is
	 * running.
	 */
	public volatile boolean cancelRequested = false;
	/**
	 * Incremented by every cancel. An instant upload is scheduled with the value current at that
	 * moment.
	 */
	public volatile long cancelGeneration = 0L;
	public boolean m_forced = false;
	
	public BroadcastReceiver m_powerConnectedReceiver = null;
	public PowerStateReceiver m_powerDisconnectedReceiver = null;
	/**
	 * Holds the pending or running sync timer task. Each static exit path of a run sets it to
	 * null. onDestroy therefore posts its "stopped due to Android OS" text and releases the
	 * foreground only while a run still holds this field.
	 */
	public volatile SyncTimerTask m_startTimer = null;
	/**
	 * Task scheduled 30 seconds after the first start when no deferred schedule is found.
	 * cancelSync and onDestroy cancel it.
	 */
	public SyncServiceTask m_task = null;	
	/**
	 * Last error from an offline run or its cleanup, kept for inspection after the run ends.
	 */
	public Throwable m_lastException = null;
	
	/**
	 * Acquired in onPowerConnected only when Wi-Fi-only mode applies and the active network is
	 * Wi-Fi. It is released and cleared in releaseLocks.
	 */
	public WifiManager.WifiLock m_wifiLock = null;
	public PowerManager.WakeLock m_wakeLock = null;
	
	/**
	 * Current status text. updateStatus replaces it and updateUi pushes it to SyncLockHolder and
	 * the stats screen.
	 */
	public String m_syncText = "Connect power to start auto offline";
	
	/**
	 * One FileObserver per watched directory under the upload location. It exists only while the
	 * schedule allows instant uploads, and every stop path calls stopWatching on each entry before
	 * dropping the list.
	 */
	public ArrayList m_syncObservers = null;
	
	/**
	 * Manual upload queue. onStart merges into it while holding its monitor, and updateUploadQueue
	 * reads it under stateLock and then this monitor, so any new access should take the locks in
	 * that same order.
	 */
	public ArrayList m_uploads = null;
	public HashMap m_uploadMap = new HashMap();
	
	/**
	 * Returned by onBind and set to null in onDestroy.
	 */
	public SyncBinder m_binder = new SyncBinder(this);
	
	public UploadingActivity m_uploadingActivity = null;
	public SyncStatsActivity m_syncStatsActivity = null;
	
	/**
	 * Upload runner scheduled 4 seconds after a batch of uploads arrives. onStart creates one only
	 * while this field is null, so batches that arrive later join the running queue.
	 */
	public SyncServiceTask m_uploadTimer = null;
	public boolean m_destroyed = false;
	/**
	 * Set under stateLock in onDestroy right before the persisted queue is cleared.
	 * updateUploadQueue checks it under the same lock, so a late queue update cannot write the
	 * cleared queue back.
	 */
	public boolean shuttingDown;
	public volatile boolean instantUploadRunning;
	/**
	 * The lock session of the current run. A revoked session makes isCancelled return true.
	 */
	public volatile SyncCheck syncSession;
	public final Object[] startForegroundArgs = new Object[2];
	public final Object[] singleArg = new Object[1];
	public final Object stateLock = new Object();
	
	/**
	 * Posts a notification on the foreground path that fits the OS level. From N up to, but not
	 * including, Android 12 (as SyncWorker reports it), the notification goes to
	 * UploadForegroundService when placeholder is set and to ForegroundService otherwise. On
	 * Android 12 and later the notification is only posted. Below N, context must be a Service,
	 * because of the cast, and it enters the foreground itself. The final notify runs in every
	 * branch, so below N the same notification is posted twice.
	 */
	public static void showForegroundNotification(NotificationManager notificationManager, Context context, int id, Notification notification, boolean placeholder) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (!SyncWorker.isAndroid12OrLater()) {
				if (placeholder) {
					UploadForegroundService.start(context, id, notification);
				}
				else {
					ForegroundService.start(context, id, notification);
				}
			}
		}
		else {
			((Service)context).startForeground(id, notification);
			notificationManager.notify(id, notification);
		}
		notificationManager.notify(id, notification);
	}
	
	/**
	 * Waits one second first, and ignores an interrupt during the wait. On Android 12 and later it
	 * cancels every notification of this app, not only the sync one. From N to below 12 it stops
	 * the matching helper service. Below N, stopForeground(true) also removes the notification.
	 */
	public final void stopForegroundService(boolean placeholder) {
		try {
			Thread.sleep(1000);
		}
		catch (Throwable t) {
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (SyncWorker.isAndroid12OrLater()) {
				notificationManager.cancelAll();
			}
			else if (placeholder) {
				UploadForegroundService.stop();
			}
			else {
				ForegroundService.stop();
			}
		}
		else {
			stopForeground(true);
		}
	}
	
	/**
	 * Sends a manual upload batch to the service. The list travels as a Serializable extra, which
	 * onStart reads back as "UploadData".
	 */
	public static void startWithUploads(Context context, ArrayList uploads) {
		Intent intent = new Intent(context, SyncService.class);
		intent.putExtra("UploadData", uploads);
		// Only non-null entries contribute a key. The URLs are registered with UploadQueueStore
		// before startService, so they are recorded as pending even before onStart handles the
		// intent.
		ArrayList keys = new ArrayList();
		int i = 0;
		for (int size = uploads.size(); i < size; i++) {
			UploadData u = (UploadData)uploads.get(i);
			if (u != null) {
				keys.add(u.m_url);
			}
		}
		UploadQueueStore.addPending(context, intent, keys);
		context.startService(intent);
	}
	
	/**
	 * Returns true when a provider rate-limit cooldown is active. In that case it clears the start
	 * timer, posts the paused status and leaves the foreground. service may be null; the status
	 * then reaches only SyncLockHolder.
	 */
	public static boolean skipIfRateLimited(Context context, SyncService service) {
		if (!SlideshowUtils.isRateLimitCooldownActive(context)) {
			return false;
		}
		Logger.log("Auto offline skipped because the provider rate-limit cooldown is active");
		if (service != null) {
			service.m_startTimer = null;
		}
		setStatus(service, "Auto offline paused while the provider rate-limit cooldown is active.");
		releaseForeground(service);
		return true;
	}
	
	/**
	 * Acts only when the throwable is classified as a rate limit. It then extends the cooldown,
	 * logs the new end time and ends the run. A false result leaves the error for the caller to
	 * handle.
	 */
	public static boolean handleRateLimit(Context context, SyncService service, Throwable throwable) {
		if (!SlideshowUtils.isRateLimited(throwable)) {
			return false;
		}
		long until = SlideshowUtils.extendRateLimitCooldown(context);
		Logger.log("Auto offline stopped after HTTP 429; cooldown until " + new Date(until));
		if (service != null) {
			service.m_startTimer = null;
		}
		setStatus(service, "Auto offline stopped after a provider rate limit. It will try again after the cooldown.");
		releaseForeground(service);
		return true;
	}
	
	/**
	 * The message depends on the reserve: a minimum free space of Long.MAX_VALUE selects the
	 * "paused for space" text, and any other value selects "sync limit reached". The counts are
	 * saved with updateDate false, so SyncDate, which onPowerConnected uses to decide whether a
	 * run is due, does not advance.
	 */
	public static void stopOnSpaceLimit(Context context, SyncService service, int albums, int thumbs, int photos, long thumbsize, long photosize) {
		String message = context.getString(Constants.getMinimumFreeSpace(context, -1L) == Long.MAX_VALUE ? R.string.auto_offline_paused_for_space : R.string.sync_limit_reached);
		setStatus(service, message);
		saveSyncStats(context, albums, thumbs, photos, thumbsize, photosize, false);
		if (service != null) {
			service.m_startTimer = null;
		}
		releaseForeground(service);
	}
	
	/**
	 * Checks the space reserve before cancellation, so a writer that has hit its reserve reports
	 * the space message even if it is also cancelled. When the result is true the caller must
	 * return at once, because the status, the start timer and the foreground have already been
	 * handled.
	 */
	public static boolean stopIfCancelled(Context context, SyncService service, OfflineDownloadWriter writer, int albums, int thumbs, int photos, long thumbsize, long photosize) {
		if (writer.isReserveReached()) {
			stopOnSpaceLimit(context, service, albums, thumbs, photos, thumbsize, photosize);
			return true;
		}
		if (writer.isCancelled()) {
			setStatus(service, "Auto offline stopped due to cancellation or network change.");
			if (service != null) {
				service.m_startTimer = null;
			}
			releaseForeground(service);
			return true;
		}
		return false;
	}
	
	/**
	 * Does nothing below N, where no helper foreground service is started by this code, and does
	 * nothing for a null service, such as a run started without one.
	 */
	public static void releaseForeground(SyncService service) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && service != null) {
			service.stopForegroundService(false);
		}
	}
	
	/**
	 * Performs one auto upload pass. The checks run in this order: default user, entitlement,
	 * pause window, the "autoupload" setting and a saved destination. The pass then scans for
	 * files or resumes a checkpoint, removes files already recorded in the "U1" index, uploads the
	 * rest one by one and records each success. The "autouploadtime" cutoff moves forward only
	 * when the whole candidate list is handled without a retry. Every exit sets a status, except
	 * the ones for the "autoupload" setting being off and a missing connection.
	 */
	public static void doAutoUpload(Context c, SyncService s, ImageRepository accounts, boolean f, TypedHolder3 cancel) {
		Account selected = accounts.account;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		// Any stored currentUser means a user other than the default is signed in, and auto upload
		// runs only for the default user.
		if (preferences.getString("currentUser", null) != null) {
			setStatus(s, "Current logged in user is not default user.  Skipping auto upload.");
			Logger.log("Current logged in user is not default user.  Skipping auto upload.");
			return;
		}
		if (!IapManager.isEntitled(c)) {
			setStatus(s, "Trial has expired.  Skipping auto upload.");
			Logger.log("Trial has expired.  Skipping auto upload.");
			return;
		}
		System.currentTimeMillis();
		// An expired pause is cleared before isPaused is checked, so a pause window that has
		// elapsed does not block this run.
		AutoUploadPause.clearExpiredPause(preferences, System.currentTimeMillis());
		if (AutoUploadPause.isPaused(PreferenceManager.getDefaultSharedPreferences(c), System.currentTimeMillis())) {
			String message = AutoUploadPause.getPauseMessage(c);
			if (message != null) {
				setStatus(s, message);
			}
			return;
		}
		if (preferences.getBoolean("autoupload", false)) {
			String albumId = preferences.getString("autouploadalbum", null);
			if (!TextChecks.isNotBlank(albumId)) {
				setStatus(s, "Auto upload stopped: save an upload destination in settings first.");
				Logger.log("Auto upload stopped: save an upload destination in settings first.");
				return;
			}
			Logger.log("starting autoupload...");
			try {
				if (!SDKHelper.isConnected(c)) {
					Logger.log("not connected, so exiting auto upload");
					return;
				}
				SnapAlbum albums[] = (SnapAlbum[]) AlbumLoader.call(c, selected, new RequestTask(accounts, c, (byte) 0));
				ArrayList filenames;
				Set keySet;
				long cutoff = 0l;
				// Only files modified after this time are scanned. The default of 0 includes every
				// file.
				cutoff = preferences.getLong("autouploadtime", 0l);
				Logger.log("using a cutoff time of " + cutoff);
				
				boolean autoUploadVideos = preferences.getBoolean("autouploadvideos", false);
				
				String uploadTitle = null;
				String uploadRemoteId = null;
				
				uploadTitle = preferences.getString("autouploadalbumTitle", null);
				uploadRemoteId = preferences.getString("autouploadalbumRemoteId", null);
				
				// Describes the destination album using the saved id, title and remoteId. It is
				// used only for the folder refresh at the end.
				SnapImage target = new SnapAlbum(0);
				target.setProperty(albumId, "id");
				target.setProperty(uploadTitle, "title");
				target.setProperty(uploadRemoteId, "remoteId");
				
				
				updateStatus(s, "Looking for files to auto upload...", true);
				
				boolean continuing = false;
				// scanCutoff is when the current candidate list was built. When a checkpoint is
				// resumed, its original scanStarted value is used instead, so the cutoff saved at
				// the end never passes files changed after the list was made.
				long scanCutoff = System.currentTimeMillis();
				SyncCheckpointStore checkpointStore = CheckpointStore.getStore();
				SyncCheckpoint.Upload checkpoint = checkpointStore == null ? null : checkpointStore.getUploadCheckpoint();
				if (checkpoint != null) {
					scanCutoff = checkpoint.scanStarted;
					continuing = true;
				}
				// The keys written by storeUploadVersion feed the index. The pruning then uses
				// scanCutoff as its reference time.
				HashMap uploadedKeys = loadUploadedKeys(c);
				keySet = uploadedKeys.keySet();
				UploadIndex uploadIndex = new UploadIndex(keySet);
				uploadIndex.prune(scanCutoff, new UploadFilter(c, (byte) 2));
				filenames = new ArrayList();
				
				String uploadLocation = preferences.getString("uploadLocation", Environment.getExternalStorageDirectory() + "/DCIM");
				File autouploadDirectory = new File(uploadLocation);
				
				// Only a fresh run scans. The list is saved as a checkpoint only when the scan was
				// not cancelled, so a partial scan is never stored for later resumption.
				if (!continuing) {
					scanFiles(c, autouploadDirectory, filenames, autoUploadVideos, cutoff);
					if (!cancel.isCancelled() && checkpointStore != null) {
						checkpointStore.saveUpload(scanCutoff, filenames);
					}
				}
				// Whenever a checkpoint exists, its stored file list replaces the local one, so
				// fresh and resumed runs work from the same persisted list.
				if (checkpointStore != null && checkpointStore.getUploadCheckpoint() != null) {
					filenames.clear();
					filenames.addAll(checkpointStore.getUploadCheckpoint().getFiles());
				}
				
				if (cancel.isCancelled()) {
					setStatus(s, "Auto offline and upload stopped due to power disconnect or user action.");
					return;
				}
				else {
					// Before Q the entries are file paths and are sorted by name. From Q on they
					// are content URIs already ordered by date modified, newest first, by
					// scanMediaStore.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
						Collections.sort(filenames);
					}
					Logger.log("scanned files, found " + filenames.size() + " to possibly upload");
					// An empty list clears the checkpoint but leaves the cutoff unchanged.
					if (filenames.size() == 0) {
						if (checkpointStore != null) {
							checkpointStore.clearUpload();
						}
						setStatus(s, "Auto upload did not find new files to upload.");
						Logger.log("Setting last upload time to: " + System.currentTimeMillis());
						return;
					}
					else {
						ArrayList uploads;
						HashMap fingerprints = new HashMap();
						uploads = new ArrayList();
						// The index key is the path with the upload directory removed. For
						// example, "/storage/emulated/0/DCIM/Camera/a.jpg" with the directory
						// "/storage/emulated/0/DCIM" gives "/Camera/a.jpg". From Q on, a content
						// URI does not contain the directory, so the key is the whole URI string.
						for (int i = 0, size = filenames.size(); i < size; i++) {
							String filename = (String)filenames.get(i);
							FileFingerprint fingerprint = UploadSources.fingerprint(c, filename);
							String uploadedFingerprint = filename.replace(autouploadDirectory.getAbsolutePath(), "");
							if (cancel.isCancelled()) {
								return;
							}
							if (!uploadIndex.contains(uploadedFingerprint, fingerprint, System.currentTimeMillis(), new DestinationCallback(c, filename, (byte) 0), new UploadFilter(c, (byte) 3))) {
								Logger.log("Adding file to upload list: " + filename);
								uploads.add(filename);
								fingerprints.put(filename, fingerprint);
							}
						}
						// Every candidate is already recorded. The cutoff advances only when
						// CheckpointStore.isComplete accepts the list size; otherwise the next run
						// checks the same window again.
						if (uploads.size() == 0) {
							setStatus(s, "Auto upload did not find new files to upload.");
							if (cancel.isCancelled()) {
								return;
							}
							if (CheckpointStore.isComplete(checkpointStore, filenames.size())) {
								long newDate = UploadSources.nextCutoff(cutoff, scanCutoff);
								SharedPreferences.Editor edit = preferences.edit();
								edit.putLong("autouploadtime", newDate);
								SDKHelper.applyOrCommit(edit);
								Logger.log("All auto upload candidates already recorded; cutoff: " + newDate);
							}
							return;
						}
						else if (cancel.isCancelled()) {
							setStatus(s, "Auto offline and upload stopped due to power disconnect or user action.");
							return;
						}
						else {
							setStatus(s, "Found " + uploads.size() + " new files to auto upload...");
							
							// A four-second pause before the first upload; an interrupt during it
							// is ignored.
							try { Thread.sleep(4000); } catch (Throwable t) {}
							
							boolean retryLater = false;
							int uploadsComplete = 0;
							
							int i = 0, size = uploads.size();
							while (i < size) {
								String filename = (String) uploads.get(i);
								i++;
								if (cancel.isCancelled()) {
									setStatus(s, "Auto upload stopped due to power disconnect or user action.");
									return;
								}
								FileFingerprint scannedFingerprint = (FileFingerprint)fingerprints.get(filename);
								// A file is skipped for this run when its scan-time fingerprint is
								// not yet stable or no longer matches the file. retryLater then
								// blocks the cutoff update and clears the checkpoint, so the next
								// run scans again from the old cutoff.
								if (!UploadSources.isStable(scannedFingerprint, System.currentTimeMillis()) || !scannedFingerprint.matches(UploadSources.fingerprint(c, filename))) {
									Logger.log("Auto upload source is new, pending, or changing; retrying later: " + filename);
									retryLater = true;
									continue;
								}
								String uploadedFingerprint = filename.replace(autouploadDirectory.getAbsolutePath(), "");
								// The index is checked again right before each transfer, using
								// callbacks made for this second check.
								if (uploadIndex.contains(uploadedFingerprint, scannedFingerprint, System.currentTimeMillis(), new DestinationCallback(c, filename, (byte) 1), new UploadFilter(c, (byte) 4))) {
									continue;
								}
								
								String fileid = null;
								
								long l = 0;
								// Before Q the caption is the text after the last '/', and the
								// size is read later from the file. From Q on, the size and
								// display name come from the content resolver. A failed query is
								// only logged, which leaves the caption null and the size 0.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
									fileid = filename.substring(filename.lastIndexOf('/') + 1);
								}
								else {
									Cursor cursor = c.getContentResolver().query(Uri.parse(filename), null, null, null, null);
									try {
										cursor.moveToFirst();
										int index = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
										if (index >= 0) {
											l = cursor.getLong(index);
										}
										index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
										if (index >= 0) {
											fileid = cursor.getString(index);
										}
									}
									catch (Throwable t) {
										Logger.logError("", t);
									}
									finally {
										if (cursor != null) {
											cursor.close();
										}
									}
								}
								
								// create upload
								UploadData m = new UploadData();
								m.m_album = albumId;
								m.m_albumTitle = uploadTitle;
								m.m_caption = fileid;
								m.m_hidden = true;
								m.m_remoteId = uploadRemoteId;
								// Before Q the upload URL is built from the path as a file URI.
								// From Q on, the content URI string is used as is.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
									m.m_url = Uri.fromFile(new File(filename)).toString();
									m.m_size = new File(filename).length();
								}
								else {
									m.m_url = filename;
									m.m_size = l;
								}
								
								// Counts files that reach the transfer step. Files skipped for
								// stability or as already recorded are not counted, so "Uploading
								// 3 of 10" can stop below the total.
								uploadsComplete++;
								setStatus(s, "Uploading " + uploadsComplete + " of " + uploads.size() + "...");
								try {
									// The network rule is checked before each file. f selects the
									// instant upload Wi-Fi setting instead of the general upload
									// setting.
									if (!isNetworkAllowed(c, f)) {
										setStatus(s, "Auto offline and upload stopped since network is not WIFI.");
										if (s != null) {
											releaseForeground(s);
										}
										return;
									}
									else {
										// UploadTask leaves its outcome in m.m_status. Status 2 is
										// treated as success, -3 ends the run after clearing the
										// pause state, and any other value is thrown as a failure.
										AlbumLoader.call(c, selected, new UploadTask(cancel, c, f, preferences, m, accounts));
										long status = m.m_status;
										if (status == -3) {
											AutoUploadPause.clearPauseState(preferences);
											setStatus(s, "Auto upload stopped.");
											return;
										}
										else if (status == 2) {
											// The source is fingerprinted again after the
											// transfer. If the file changed during the upload, the
											// exception means it is not recorded and goes to error
											// reporting.
											if (!scannedFingerprint.matches(UploadSources.fingerprint(c, filename))) {
												throw new IOException("Auto upload source changed during transfer");
											}
											// Appends the version key to "U1", so the next run's
											// index treats this file version as uploaded even if
											// the run stops later.
											storeUploadVersion(c, UploadSources.versionKey(uploadedFingerprint, scannedFingerprint));
											AutoUploadPause.resetPauseIfRecovered(preferences);
											if (cancel.isCancelled()) {
												setStatus(s, "Auto offline and upload stopped due to power disconnect or user action.");
												return;
											}
										}
										else {
											throw new IllegalStateException("Auto upload did not complete");
										}
									}
								}
								catch (final Throwable e) {
									// The failure counts as internal when the run was cancelled or
									// interrupted, the connection was lost, the network became
									// disallowed, or "autoupload" was turned off.
									// reportUploadError then clears the pause instead of recording
									// a failure. One failed file ends the whole run.
									boolean internal = cancel.isCancelled() || Thread.currentThread().isInterrupted() || !SDKHelper.isConnected(c) || !isNetworkAllowed(c, f) || !preferences.getBoolean("autoupload", false);
									reportUploadError(c, s, e, internal);
									return;
								}
							}
							if (cancel.isCancelled()) {
								return;
							}
							// With no retries pending but a checkpoint that is not yet complete,
							// the run ends without a status change or a cutoff update.
							if (!retryLater && !CheckpointStore.isComplete(checkpointStore, filenames.size())) {
								return;
							}
							
							// After skipped files the checkpoint is discarded, so the next run
							// scans fresh rather than resuming a list that lists files already
							// uploaded.
							if (retryLater && checkpointStore != null) {
								checkpointStore.clearUpload();
							}
							if (!retryLater) {
								setStatus(s, "Auto upload completed.");
								SharedPreferences.Editor editor = preferences.edit();
								// The new cutoff is derived from both the old cutoff and
								// scanCutoff by UploadSources.nextCutoff.
								editor.putLong("autouploadtime", UploadSources.nextCutoff(cutoff, scanCutoff));
								SDKHelper.applyOrCommit(editor);
								Logger.log("Finished auto upload with no failures");
							}
							else {
								setStatus(s, "Auto upload completed with errors. Try again later.");
								Logger.log("Finished auto upload with failures");
							}
							// refresh sync folders
							if (!f && preferences.getBoolean("synchronize", true)) {
								return;
							}
							AlbumLoader.call(c, selected, new RequestTask(accounts, c, target, (byte) 4));
						}
					}
				}
			}
			catch (final Throwable t) {
				// Checkpoint persistence errors are rethrown instead of being recorded as upload
				// failures, so they reach the caller.
				if (t instanceof SyncCheckpoint.PersistenceException) {
					throw (SyncCheckpoint.PersistenceException)t;
				}
				boolean internal = cancel.isCancelled() || Thread.currentThread().isInterrupted() || !SDKHelper.isConnected(c) || !isNetworkAllowed(c, f) || !preferences.getBoolean("autoupload", false);
				reportUploadError(c, s, t, internal);
			}
		}
	}
	
	/**
	 * Appends one writeUTF record (a two-byte length followed by modified UTF-8) in append mode,
	 * so earlier keys stay in the file. loadUploadedKeys reads these records back until end of
	 * file. An IOException reaches doAutoUpload's error handling.
	 */
	public static void storeUploadVersion(Context c, String version) throws IOException {
		try (DataOutputStream dos = new DataOutputStream(SDKHelper.openUserFileOutput(Context.MODE_APPEND, c, "U1"))) {
			dos.writeUTF(version);
			dos.flush();
		}
		Logger.log("Stored auto upload version " + version);
	}
	
	/**
	 * Runs doAutoUpload inside a sync lock session acquired with mode 2, the same mode
	 * checkAutoUpload uses. A null or revoked session means another holder won and nothing runs.
	 * When the session was revoked during the run, the pause state is cleared so the interruption
	 * does not leave a pause behind. The session closes through try-with-resources in every case.
	 */
	public static void autoUploadLocked(Context context, SyncService service, ImageRepository accounts, boolean wifi, Cancellable2 cancellable) {
		try (SyncCheck session = SyncLockHolder.INSTANCE.acquire(2, new LockWrapper(cancellable, (byte) 5))) {
			if (session == null || session.isRevoked()) {
				return;
			}
			TypedHolder3 syncCancellation = new TypedHolder3((Object) session, (byte) 12);
			try {
				doAutoUpload(context,service,accounts,wifi,syncCancellation);
			}
			finally {
				if (session.isRevoked()) {
					AutoUploadPause.clearPauseState(PreferenceManager.getDefaultSharedPreferences(context));
				}
			}
		}
	}
	
	/**
	 * Keys get the current user id as a suffix, with an empty suffix for the default user. For
	 * example, user "abc" writes "SyncAlbumsabc" and the default user writes "SyncAlbums".
	 * SyncDate is written only when updateDate is true, and onPowerConnected reads it to decide
	 * whether an unforced run is due.
	 */
	public static void saveSyncStats(Context c, int folders, int thumbs, int photos, long thumbsize, long photosize, boolean updateDate) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
		String uid = pref.getString("currentUser", null);
		if (uid == null)
			uid = "";
		
		SharedPreferences.Editor edit = pref.edit();
		if (updateDate) {
			edit.putLong("SyncDate" + uid, new Date().getTime());
		}
		edit.putInt("SyncAlbums" + uid, folders);
		edit.putInt("SyncThumbnails" + uid, thumbs);
		edit.putInt("SyncPrints" + uid, photos);
		edit.putLong("SyncThumbSize" + uid, thumbsize);
		edit.putLong("SyncPrintSize" + uid, photosize);
		SDKHelper.applyOrCommit(edit);
	}

	/**
	 * Updates the status without touching the notification.
	 */
	public static void setStatus(SyncService service, String message) {
		updateStatus(service, message, false);
	}
	
	/**
	 * The text stays unchanged when the build is not download-only and background is true.
	 * Otherwise only the exact phrase "download and upload" becomes "download", and any other text
	 * passes through unchanged.
	 */
	public static String stripUploadWording(String message, boolean background) {
		if (!Constants.downloadOnly && background) {
			return message;
		}
		return message.replace("download and upload", "download");
	}

	/**
	 * The shared SyncLockHolder status is written even when service is null, so runs started
	 * without the service still publish their messages. The notification is refreshed only when
	 * update is true.
	 */
	public static void updateStatus(SyncService service, String message, boolean update) {
		SyncLockHolder.INSTANCE.setStatus(message);
		if (service != null) {
			service.m_syncText = message;
			service.updateUi();
			if (update) {
				showSyncNotification(service);
			}
		}
	}

	/**
	 * Also called after m_syncText is assigned directly, to push that text to SyncLockHolder and
	 * refresh the stats screen if one is attached.
	 */
	public final void updateUi() {
		SyncLockHolder.INSTANCE.setStatus(this.m_syncText);
		SyncStatsActivity ssa = m_syncStatsActivity;
		if (ssa != null) {
			ssa.refreshUi();
		}
	}

	/**
	 * Does nothing below N. Otherwise it posts the sync notification under ID 653 on the
	 * non-placeholder foreground path.
	 */
	public static void showSyncNotification(Context c) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return;
		}
		NotificationManager notificationManager;
		final String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) c.getSystemService(ns);

		Notification notification = buildSyncNotification(c);
		
		showForegroundNotification(notificationManager, c, 653, notification, false);
	}
	
	/**
	 * Walks the tree depth first. A file whose name contains "-Ti" after the first character
	 * counts as a thumbnail, matching the "<id>-Ti.jpg" names doOffline writes; every other file
	 * counts as a photo. Unreadable directories add nothing, and cancellation stops the walk with
	 * partial counts.
	 */
	public static void countFiles(File dir, FileCounts counts, Cancellable2 cancel) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (cancel.isCancelled())
					return;
				if (file.isDirectory()) {
					countFiles(file, counts, cancel);
				}
				else {
					if (file.getName().indexOf("-Ti") > 0) {
						counts.thumbnails++;
						counts.thumbnailBytes += file.length();
					}
					else {
						counts.photos++;
						counts.photoBytes += file.length();
					}
				}
			}
		}
	}

	/**
	 * Cancels notification 655, the upload result ID that showUploadProgress uses, before building
	 * the sync notification. From O on, a channel whose ID is this class name is created on every
	 * call, with vibration off. Tapping the notification opens SyncStatsActivity in a new task.
	 */
	public static Notification buildSyncNotification(Context context) {
		final String ns = Context.NOTIFICATION_SERVICE;
		String notiText = context.getResources().getString(R.string.app_name);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);
		notificationManager.cancel(655);

		final Intent notIntent = new Intent();
		notIntent.setClass(context, SyncStatsActivity.class);
		notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.upload_icon);
		builder.setContentTitle(notiText);
		builder.setContentText("Synchronizing... " + "This can take a very long time.");
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText("Synchronizing... " + "This can take a very long time.");
		builder.setStyle(bigTextStyle);
		builder.setWhen(System.currentTimeMillis());
		builder.setOngoing(true);
		builder.setOnlyAlertOnce(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelID = SyncService.class.getName();
			NotificationChannel notificationChannel = NotificationChannels.createSyncChannel(channelID, context.getResources().getString(R.string.notification_channel_sync));
			notificationChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationChannel);
			builder.setChannelId(channelID);
		}
		return builder.build();
	}

	/**
	 * Deletes depth first and accepts a null cancel. After cancellation it returns before deleting
	 * dir itself, which leaves a partly emptied directory behind.
	 */
	public static void deleteDirectory(File dir, Cancellable2 cancel) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (cancel != null && cancel.isCancelled()) {
					return;
				}
				if (file.isDirectory()) {
					deleteDirectory(file, cancel);
				}
				else {
					Logger.log("SyncService - Deleting file: " + file.getAbsolutePath());
					file.delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * instant selects the "instantuploadWIFI" setting (default false); otherwise the general
	 * upload Wi-Fi rule from NetworkPrefs applies.
	 */
	public static boolean isNetworkAllowed(Context context, boolean instant) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return isWifiRequirementMet(context, instant ? preferences.getBoolean("instantuploadWIFI", false) : NetworkPrefs.isUploadWifiOnly(preferences));
	}

	public static boolean isOfflineNetworkAllowed(Context context) {
		return isWifiRequirementMet(context, NetworkPrefs.isWifiOnly(PreferenceManager.getDefaultSharedPreferences(context)));
	}

	/**
	 * When Wi-Fi is required, having no active network also fails the check. Without the
	 * requirement any connection state passes, including none.
	 */
	public static boolean isWifiRequirementMet(Context context, boolean wifiOnly) {
		if (wifiOnly) {
			NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (netInfo == null || netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs doOffline inside a sync lock session acquired with mode 1. When no CheckpointStore
	 * instance exists, the offline checkpoint files are reset first so no stale position is
	 * resumed. The writer closes before the session does. An IOException from either close is
	 * rethrown unchecked.
	 */
	public static void runOfflineLocked(Context context, SyncService service, ImageRepository accounts, SnapAlbum[] albums, Cancellable2 cancellable) {
		try (SyncCheck session = SyncLockHolder.INSTANCE.acquire(1, new LockWrapper(cancellable, (byte) 5))) {
			if (session == null || session.isRevoked()) {
				return;
			}
			if (CheckpointStore.getInstance() == null) {
				SyncCheckpointStore.resetOfflineCheckpoint(context.getFilesDir());
			}
			try (OfflineDownloadWriter writer = new OfflineDownloadWriter(new LockWrapper(session, (byte) 6), new LockWrapper(context, (byte) 7), new StoredLongSupplier(context))) {
				doOffline(context, service, accounts, albums, cancellable, writer);
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Mirrors albums into local storage. It resumes at the checkpointed album when one exists. For
	 * each unlisted album it fetches the image list, deletes local files that are no longer
	 * present, then downloads the missing thumbnails and, unless "thumbnailsOnly" is set, the
	 * missing photos and videos while the free-space reserve allows. Listed albums are only
	 * counted from local files. At the end it deletes cache folders of albums that no longer exist
	 * and saves the totals with a new SyncDate.
	 */
	public static void doOffline(Context context, SyncService service, ImageRepository accounts, SnapAlbum[] albums, Cancellable2 cancellable, OfflineDownloadWriter writer) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean autoUpload = preferences.getBoolean("autoupload", false);
		if (skipIfRateLimited(context, service)) {
			return;
		}
		if (cancellable.isCancelled() || !IapManager.isEntitled(context)) {
			setStatus(service, "Auto offline stopped due to power disconnect or user action.");
			if (service != null) {
				releaseForeground(service);
			}
			return;
		}
		if (SlideshowState.running) {
			setStatus(service, "Auto offline stopped since app is running slideshow.");
			if (service != null) {
				releaseForeground(service);
			}
			return;
		}
		// Album ids in the comma-separated "syncAlbums" setting, and categories in
		// "syncCategories", mark an album as listed. Listed albums are not downloaded; their
		// existing local files are only counted.
		String syncAlbums = preferences.getString("syncAlbums", "");
		HashMap listedAlbums = new HashMap();
		if (syncAlbums.length() > 0) {
			StringTokenizer tokenizer = new StringTokenizer(syncAlbums, ",");
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				listedAlbums.put(token, token);
			}
		}
		SyncPreferences.filterSyncKeys(preferences.getAll(), listedAlbums);
		HashMap listedCategories = new HashMap();
		String syncCategories = preferences.getString("syncCategories", "");
		if (syncCategories.length() > 0) {
			StringTokenizer tokenizer = new StringTokenizer(syncCategories, ",");
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				listedCategories.put(token, token);
			}
		}
		// A saved offline checkpoint replaces both the passed album array (which may include
		// subfolders added earlier) and the zeroed counters, and sets the album index where the
		// run resumes.
		SyncCheckpointStore checkpointStore = CheckpointStore.getStore();
		SyncCheckpoint.Offline offline = checkpointStore == null ? null : checkpointStore.getOfflineCheckpoint();
		int index = offline == null ? 0 : offline.nextAlbum;
		SnapAlbum[] folders;
		int folderCount;
		int thumbnails;
		int photos;
		long thumbnailBytes;
		long photoBytes;
		if (offline != null) {
			// resume counts from the saved checkpoint
			folders = (SnapAlbum[]) offline.albums;
			SyncCheckpoint.Counts counts = offline.counts;
			folderCount = counts.albums;
			thumbnails = counts.thumbnails;
			photos = counts.photos;
			thumbnailBytes = counts.thumbnailBytes;
			photoBytes = counts.photoBytes;
		}
		else {
			folders = albums;
			photoBytes = 0L;
			thumbnailBytes = 0L;
			thumbnails = 0;
			photos = 0;
			folderCount = 0;
		}
		String root = SDKHelper.getStorageRoot(context);
		// A null array, whether from the caller or from the checkpoint, means the folder refresh
		// failed.
		if (folders == null) {
			setStatus(service, "Auto offline failed. Unable to refresh folders.");
			if (service != null) {
				service.m_startTimer = null;
			}
			releaseForeground(service);
			return;
		}
		setStatus(service, "Auto offline in progress.  Inspecting folders...");
		// The checkpoint is written at the start of each album with the counts from before it. A
		// restart therefore repeats the current album from the beginning without counting it
		// twice.
		for (; index < folders.length; index++) {
			if (checkpointStore != null) {
				checkpointStore.saveOffline(folders, index, new SyncCheckpoint.Counts(folderCount, thumbnails, photos, thumbnailBytes, photoBytes));
			}
			int position = index + 1;
			setStatus(service, "Auto offline in progress.  Inspecting folder " + position + " of " + folders.length);
			SnapAlbum album = folders[index];
			String title = (String) album.getProperty("title");
			// Albums titled with "arq" in any letter case, or with a leading "." or "$", are
			// skipped without being counted.
			if (title != null && (title.toLowerCase().startsWith("arq") || title.startsWith(".") || title.startsWith("$"))) {
				continue;
			}
			if (cancellable.isCancelled()) {
				setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
				if (service != null) {
					releaseForeground(service);
				}
				return;
			}
			String albumId = (String) album.getProperty("id");
			boolean listed = listedAlbums.containsKey(albumId);
			List categories = (List) album.getProperty("category");
			if (categories != null) {
				for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
					SnapCollection collection = (SnapCollection) iterator.next();
					if (listedCategories.containsKey(collection.getId())) {
						listed = true;
						break;
					}
				}
			}
			if (!listed) {
				folderCount++;
				if (cancellable.isCancelled()) {
					setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
					if (service != null) {
						releaseForeground(service);
					}
					return;
				}
				try {
					HashMap thumbnailFiles = new HashMap();
					HashMap photoFiles = new HashMap();
					HashMap videoUrls = new HashMap();
					// Returns false when the run is cancelled during the pause.
					if (!SlideshowUtils.sleepUnlessCancelled(cancellable)) {
						setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
						releaseForeground(service);
						return;
					}
					List<SnapImage> images = accounts.getImages(context, album, 0, true, album.getKey());
					SyncPreferences.warnUnableToRefresh(images);
					if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
						return;
					}
					for (Iterator<SnapImage> iterator = images.iterator(); iterator.hasNext();) {
						SnapImage image = iterator.next();
						Object type = image.getProperty("type");
						// A subfolder found in the listing is appended to folders unless an entry
						// with the same id already exists. The loop bound is read again on each
						// pass, so an appended folder is processed later in this same run. For
						// example, with 3 albums and 2 new subfolders in the first one, the array
						// grows to 5 and the loop continues to index 4.
						if ("folder".equals(type)) {
							// sub folders are appended to the list of folders to process
							SnapAlbum folder = new SnapAlbum();
							folder.m_data = image.m_data;
							folder.setProperty(image.getProperty("name"), "title");
							folder.setProperty(image.getProperty("count"), "count");
							folder.setProperty(Boolean.TRUE, "folder");
							boolean known = false;
							for (int j = 0; j < folders.length; j++) {
								if (Objects.equals(folders[j].getProperty("id"), folder.getProperty("id"))) {
									known = true;
									break;
								}
							}
							if (!known) {
								SnapAlbum[] grown = new SnapAlbum[folders.length + 1];
								for (int j = 0; j < folders.length; j++) {
									grown[j] = folders[j];
								}
								grown[folders.length] = folder;
								folders = grown;
							}
						}
						else {
							// Files live under the user folder at "." + albumId + "/." + imageId +
							// "/". For album "A1" and image "77", that gives ".A1/.77/77-Ti.jpg"
							// for the thumbnail and ".A1/.77/77.jpg" for the photo, or "77.gif"
							// when the name ends in ".gif".
							String thumbName = (String) image.getProperty("id") + "-Ti.jpg";
							String imageDirPath = root + SDKHelper.getUserFolder(context) + "." + albumId + "/." + image.getProperty("id") + "/";
							File imageDir = new File(imageDirPath);
							thumbnailFiles.put(new File(imageDir, thumbName).getAbsolutePath(), image);
							String imageId = (String) image.getProperty("id");
							String photoName;
							if (image.getProperty("name") != null && image.getProperty("name").toString().endsWith(".gif")) {
								photoName = imageId + ".gif";
							}
							else {
								photoName = imageId + ".jpg";
							}
							File photoFile = new File(imageDir, photoName);
							photoFiles.put(photoFile.getAbsolutePath(), image);
							String imageType = (String) image.getProperty("type");
							// The video path is the photo path without its extension plus the
							// image name. For example, ".A1/.77/77.jpg" with the name "clip.mp4"
							// becomes ".A1/.77/77clip.mp4". It is also added to photoFiles, so it
							// is downloaded in the photo pass.
							if (preferences.getBoolean("synchronizeVideos", false) && "video".equals(imageType)) {
								String videoPath = photoFile.getAbsolutePath().substring(0, photoFile.getAbsolutePath().lastIndexOf('.')) + image.getProperty("name");
								String videoUrl = OneDriveUtils.getDownloadUrl(context, accounts.account, (String) image.getProperty("remoteId"), (String) image.getProperty("id"));
								photoFiles.put(videoPath, image);
								videoUrls.put(videoPath, videoUrl);
							}
						}
					}
					// Saves the album array again, because it may have grown with subfolders.
					if (checkpointStore != null) {
						checkpointStore.updateOfflinePosition(folders);
					}
					// remove local files that are no longer part of the folder
					File albumDir = new File(root + SDKHelper.getUserFolder(context) + "." + albumId + "/");
					File[] files = albumDir.listFiles();
					if (files == null) {
						albumDir.delete();
					}
					else {
						for (File dir : files) {
							if (dir.getName().equals(".thumbnail") || dir.getName().equals(".onedrive")) {
								continue;
							}
							File[] children = dir.listFiles();
							if (children == null) {
								SyncLog.log("SyncService - Deleting directory: " + dir.getAbsolutePath());
								dir.delete();
								continue;
							}
							boolean deleted = false;
							boolean kept = false;
							for (File child : children) {
								if (child.length() <= 0L) {
									continue;
								}
								String absolutePath = child.getAbsolutePath();
								if (thumbnailFiles.get(absolutePath) != null) {
									thumbnails++;
									thumbnailBytes += child.length();
									thumbnailFiles.remove(absolutePath);
									kept = true;
								}
								else if (photoFiles.get(absolutePath) == null) {
									SyncLog.log("SyncService - Deleting file: " + child.getAbsolutePath());
									child.delete();
									deleted = true;
								}
								else {
									photos++;
									photoBytes += child.length();
									photoFiles.remove(absolutePath);
									kept = true;
								}
							}
							if (deleted && !kept) {
								SyncLog.log("SyncService - Deleting directory: " + dir.getAbsolutePath());
								dir.delete();
							}
							if (cancellable.isCancelled()) {
								setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
								if (service != null) {
									releaseForeground(service);
								}
								return;
							}
						}
					}
					File userDir = new File(root + SDKHelper.getUserFolder(context));
					userDir.mkdirs();
					// remaining is the free space above the reserve. For example, 5 GB available
					// with a 1 GB reserve leaves 4 GB. Each download subtracts its file size, and
					// the run stops for space once remaining reaches 0 or less.
					StatFs stat = new StatFs(userDir.getPath());
					long available = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
					SyncLog.log("SD space available: " + (available - Constants.getMinimumFreeSpace(context, -1L)));
					long reserved = Constants.getMinimumFreeSpace(context, -1L);
					if (available <= reserved) {
						stopOnSpaceLimit(context, service, folderCount, thumbnails, photos, thumbnailBytes, photoBytes);
						return;
					}
					long remaining = available - Constants.getMinimumFreeSpace(context, -1L);
					try {
						if (cancellable.isCancelled()) {
							setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
							if (service != null) {
								releaseForeground(service);
							}
							return;
						}
						int thumbIndex = 1;
						for (Iterator iterator = thumbnailFiles.keySet().iterator(); iterator.hasNext();) {
							String path = (String) iterator.next();
							try {
								if (cancellable.isCancelled()) {
									setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
									if (service != null) {
										releaseForeground(service);
									}
									return;
								}
								if (!isOfflineNetworkAllowed(context)) {
									setStatus(service, stripUploadWording("Auto offline and upload stopped since network is not WIFI.", autoUpload));
									if (service != null) {
										releaseForeground(service);
									}
									return;
								}
								SyncLog.log("Downloading thumbnail - " + path);
								new File(path.substring(0, path.lastIndexOf('/'))).mkdirs();
								File file = new File(path);
								// The size is read from the file after the download. A download
								// that wrote nothing adds 0 bytes but still counts as a thumbnail.
								writer.download(file, new DownloadHandler(context, writer, accounts, thumbnailFiles, path, (byte) 0));
								if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
									return;
								}
								long length = new File(path).length();
								thumbnails++;
								remaining -= length;
								thumbnailBytes += length;
								saveSyncStats(context, folderCount, thumbnails, photos, thumbnailBytes, photoBytes, false);
								// folderCount is used as the current folder number, and
								// folders.length can grow during the run, so the "of" total may
								// rise.
								setStatus(service, "Processing folder " + folderCount + " of " + folders.length + ". Downloaded thumbnail " + thumbIndex + " of " + thumbnailFiles.size() + "...");
								if (remaining <= 0L) {
									stopOnSpaceLimit(context, service, folderCount, thumbnails, photos, thumbnailBytes, photoBytes);
									return;
								}
								thumbIndex++;
							}
							catch (UserException e) {
								if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
									return;
								}
								if (handleRateLimit(context, service, e)) {
									return;
								}
								if (e.getCause() != null) {
									SyncLog.logError("UserException while downloading thumbnails, cause -", e.getCause());
								}
								else {
									SyncLog.logError("UserException while downloading thumbnails, cause -", e);
								}
							}
						}
						// The photo pass runs only while space is left after the thumbnails.
						if (remaining > 0L && !preferences.getBoolean("thumbnailsOnly", false)) {
							int photoIndex = 1;
							for (Iterator iterator = photoFiles.keySet().iterator(); iterator.hasNext();) {
								String path = (String) iterator.next();
								try {
									if (cancellable.isCancelled()) {
										setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
										if (service != null) {
											releaseForeground(service);
										}
										return;
									}
									if (!isOfflineNetworkAllowed(context)) {
										setStatus(service, stripUploadWording("Auto offline and upload stopped since network is not WIFI.", autoUpload));
										if (service != null) {
											releaseForeground(service);
										}
										return;
									}
									SyncLog.log("Downloading photo - " + path);
									int lastIndexOf = path.lastIndexOf('/');
									new File(path.substring(0, lastIndexOf)).mkdirs();
									// Every path that does not end in ".jpg" takes this branch,
									// which covers both video paths and ".gif" photos. For a
									// ".gif" the videoUrls lookup finds nothing, so videoUrl is
									// set to null.
									if (!path.endsWith(".jpg")) {
										SnapImage image = (SnapImage) photoFiles.get(path);
										image.setProperty(videoUrls.get(path), "videoUrl");
										File file = new File(path);
										writer.download(file, new FileUploadCallback(context, writer, accounts, image, (byte) 2));
									}
									else {
										writer.download(new File(path), new DownloadHandler(context, writer, accounts, photoFiles, path, (byte) 1));
									}
									if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
										return;
									}
									long length = new File(path).length();
									photos++;
									photoBytes += length;
									remaining -= length;
									saveSyncStats(context, folderCount, thumbnails, photos, thumbnailBytes, photoBytes, false);
									setStatus(service, "Processing folder " + folderCount + " of " + folders.length + ". Downloaded photo " + photoIndex + " of " + photoFiles.size() + "...");
									if (remaining <= 0L) {
										stopOnSpaceLimit(context, service, folderCount, thumbnails, photos, thumbnailBytes, photoBytes);
										return;
									}
									photoIndex++;
									// Below Android S, a 100 ms pause between photos.
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
										Thread.sleep(100L);
									}
								}
								catch (UserException e) {
									if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
										return;
									}
									if (handleRateLimit(context, service, e)) {
										return;
									}
									if (e.getCause() != null) {
										SyncLog.logError("UserException while downloading photos, cause -", e.getCause());
									}
									else {
										SyncLog.logError("UserException while downloading photos, cause -", e);
									}
								}
							}
						}
					}
					catch (Throwable error) {
						if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
							return;
						}
						if (handleRateLimit(context, service, error)) {
							return;
						}
						SyncLog.logError("Exception while downloading photos", error);
					}
				}
				catch (Throwable t) {
					if (t instanceof SyncCheckpoint.PersistenceException) {
						throw (SyncCheckpoint.PersistenceException) t;
					}
					if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
						return;
					}
					if (handleRateLimit(context, service, t)) {
						saveSyncStats(context, folderCount, thumbnails, photos, thumbnailBytes, photoBytes, false);
						return;
					}
					if (checkpointStore != null) {
						checkpointStore.clearOffline();
					}
					SyncLog.logError("Exception while processing sync", t);
					if (service != null) {
						service.m_lastException = t;
					}
					saveSyncStats(context, folderCount, thumbnails, photos, thumbnailBytes, photoBytes, false);
					if (service != null) {
						service.m_startTimer = null;
					}
					String message = t.getMessage();
					setStatus(service, "Auto offline failed due to error: " + (message == null ? t.toString() : message));
					releaseForeground(service);
					return;
				}
			}
			else {
				// An album folder that exists but holds no files adds nothing, not even to the
				// folder count.
				try {
					File albumDir = new File(root + SDKHelper.getUserFolder(context) + "." + albumId);
					if (albumDir.exists()) {
						FileCounts counts = new FileCounts();
						countFiles(albumDir, counts, cancellable);
						if (cancellable.isCancelled()) {
							return;
						}
						int found = counts.thumbnails;
						if (found == 0 && counts.photos == 0) {
							continue;
						}
						folderCount++;
						thumbnails += found;
						thumbnailBytes += counts.thumbnailBytes;
						photos += counts.photos;
						photoBytes += counts.photoBytes;
					}
				}
				catch (Throwable t) {
					if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
						return;
					}
					SyncLog.logError("Exception while counting photos", t);
				}
			}
		}
		if (cancellable.isCancelled()) {
			return;
		}
		// The checkpoint index is set to folders.length before cleanup, so a restart during
		// cleanup does not download any album again.
		if (checkpointStore != null) {
			checkpointStore.saveOffline(folders, folders.length, new SyncCheckpoint.Counts(folderCount, thumbnails, photos, thumbnailBytes, photoBytes));
		}
		// remove cached folders that no longer exist
		try {
			File[] files = new File(root + SDKHelper.getUserFolder(context)).listFiles();
			if (files != null) {
				for (File file : files) {
					String name = file.getName();
					if (cancellable.isCancelled()) {
						setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
						releaseForeground(service);
						return;
					}
					// Cache folders are named "." plus an album id. For example, ".A9" is deleted
					// when no album in folders has the id "A9". Names starting with ".contact",
					// and names without a leading dot, are kept.
					if (name.startsWith(".") && !name.startsWith(".contact")) {
						String folderId = name.substring(1);
						boolean found = false;
						for (int j = 0; j < folders.length; j++) {
							if (folderId.equals(String.valueOf(folders[j].getProperty("id")))) {
								found = true;
								break;
							}
						}
						if (cancellable.isCancelled()) {
							setStatus(service, stripUploadWording("Auto offline and upload stopped due to power disconnect or user action.", autoUpload));
							releaseForeground(service);
							return;
						}
						if (!found) {
							deleteDirectory(file, cancellable);
						}
					}
				}
			}
		}
		catch (Throwable t) {
			if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
				return;
			}
			SyncLog.logError("UserException while deleting photos", t);
		}
		try {
			// The ".buddyicons" files and the app-private files starting with CONTACT_IMAGES or
			// GROUP_IMAGES are deleted at the end of every full run.
			File[] files = new File(root + SDKHelper.getUserFolder(context) + ".buddyicons/").listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null && file.exists()) {
						file.delete();
					}
				}
			}
			String[] names = context.fileList();
			if (names != null) {
				for (String name : names) {
					if (name.startsWith("CONTACT_IMAGES")) {
						SyncLog.log("Deleting contact image file:" + name);
						context.deleteFile(name);
					}
					else if (name.startsWith("GROUP_IMAGES")) {
						SyncLog.log("Deleting group image file:" + name);
						context.deleteFile(name);
					}
				}
			}
		}
		catch (Throwable t) {
			if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
				return;
			}
			SyncLog.logError("Exception while processing sync", t);
			if (service != null) {
				service.m_lastException = t;
			}
		}
		// A cancel at this point returns before the checkpoint is cleared, so the next run resumes
		// from its saved end position instead of starting over.
		if (stopIfCancelled(context, service, writer, folderCount, thumbnails, photos, thumbnailBytes, photoBytes)) {
			return;
		}
		if (checkpointStore != null) {
			checkpointStore.clearOffline();
		}
		// Only a completed run writes SyncDate, which starts the 12-hour wait that
		// onPowerConnected checks.
		saveSyncStats(context, folderCount, thumbnails, photos, thumbnailBytes, photoBytes, true);
		String finished = StringBuilders.of("Sync Service - Synchronization Finished ", folderCount, " images: ", photos, " thumbnails: ").append(thumbnails).toString();
		SyncLog.log(finished);
		if (service != null) {
			service.m_startTimer = null;
		}
		setStatus(service, stripUploadWording("Auto offline and upload complete", autoUpload));
		releaseForeground(service);
	}

	/**
	 * Deletes every entry in the user folder whose name starts with ".SEARCH". It cannot be
	 * cancelled, and any error is only logged.
	 */
	public final void deleteSearchCache() {
		PreferenceManager.getDefaultSharedPreferences(this);
		String root = SDKHelper.getStorageRoot(this);
		try {
			File[] files = new File(root + SDKHelper.getUserFolder(this)).listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.getName().startsWith(".SEARCH")) {
						Logger.log("Delete search cache: " + file);
						deleteDirectory(file, null);
					}
				}
			}
		}
		catch (Throwable t) {
			Logger.logError("UserException while deleting search cache", t);
		}
	}
	
	/**
	 * Brings the service in line with the stored transfer schedule. When the schedule allows
	 * instant uploads, the folder observers are rebuilt from scratch; otherwise they are stopped.
	 * When the schedule is deferred and the service is not yet started, the power receivers are
	 * registered once and a device that is already charging starts a run. Otherwise only the first
	 * call schedules m_task after 30 seconds.
	 */
	public final void handleStart() {
		Logger.log("SyncService...  onStart... isStarted? " + isStarted);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		preferences.getString("currentUser", null);

		Transfers syncSchedule = BackgroundWorkManager.loadSyncState(this);
		boolean instantSchedule = syncSchedule.isDeferred();
		
		Logger.log("SyncService...  onStart... isStarted? " + isStarted + " allowed? " + instantSchedule);
		
		boolean instantUploads = syncSchedule.isInstant();
		// Existing observers are stopped before new ones are created, so repeated starts never
		// leave two observers on one folder.
		if (instantUploads) {
			ArrayList watched = this.m_syncObservers;
			if (watched != null) {
				for (Iterator iterator = watched.iterator(); iterator.hasNext();) {
					FileObserver fo = (FileObserver)iterator.next();
					fo.stopWatching();
				}
				m_syncObservers = null;
			}
			File autouploadLocation = new File(preferences.getString("uploadLocation", Environment.getExternalStorageDirectory() + "/DCIM"));
			m_syncObservers = new ArrayList();
			watchFolders(autouploadLocation.getAbsolutePath(), m_syncObservers);
		}
		else {
			ArrayList watched = this.m_syncObservers;
			if (watched != null) {
				for (Iterator iterator = watched.iterator(); iterator.hasNext(); ) {
					FileObserver fo = (FileObserver)iterator.next();
					fo.stopWatching();
				}
				m_syncObservers = null;
			}
		}
		
		if (isStarted || !instantSchedule) {
			if (!startedOnce && !instantSchedule) {
				if (m_task != null) {
					m_task.cancel();
					m_task = null;
				}
				m_task = new SyncServiceTask(this, (byte) 0);
				Logger.log("service started...  deleting search cache...");
				new Timer().schedule(m_task, 30 * 1000);
			}
		}
		else {
			isStarted = true;
			// A "downloadFrequency" of 4 or more also hands the schedule to BackgroundWorkManager.
			int cachePolicy = preferences.getInt("downloadFrequency", 0);
			if (cachePolicy >= 4) {
				Transfers schedule = BackgroundWorkManager.loadSyncState(this);
				BackgroundWorkManager.scheduleBackgroundWork(this, schedule);
			}
			// When SDKHelper.sdkVersion is 3, a single receiver listens for battery changes.
			// Otherwise separate receivers handle power connected and power disconnected;
			// onDestroy unregisters whichever ones are set.
			if (SDKHelper.sdkVersion == 3) {
				// this will check for charging or discharging state
				m_powerConnectedReceiver = new PowerStateReceiver(this, (byte) 0);
				IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
				this.registerReceiver(m_powerConnectedReceiver, iFilter);
			}
			else {
				m_powerConnectedReceiver = new PowerStateReceiver(this, (byte) 1);
				IntentFilter iFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
				this.registerReceiver(m_powerConnectedReceiver, iFilter);
				m_powerDisconnectedReceiver = new PowerStateReceiver(this, (byte) 2);
				iFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
				this.registerReceiver(m_powerDisconnectedReceiver, iFilter);
				Logger.log("SyncService...  Power On and Off receivers registered");
			}
			// With a null receiver, registerReceiver only returns the current sticky battery
			// intent. A plugged value above 0 means the device is already on power, and the
			// matching broadcast will not come, so a power connection is simulated.
			Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryIntent != null) {
				Logger.log("SyncService - got a battery changed event...");
				int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				if (Constants.debugLogging) {
					Logger.log("SyncService - plugged state: " + plugged);
					for (Iterator iterator = batteryIntent.getExtras().keySet().iterator(); iterator.hasNext();) {
						String key =  (String)iterator.next();
						Logger.log("SyncService - plugged extra: " + batteryIntent.getExtras().get(key));
					}
				}
				if (plugged > 0) {
					Logger.log("SyncService - emulating a power on... " + plugged);
					onPowerConnected("all", false);
				}
			}
		}
		startedOnce = true;
	}

	/**
	 * A current value above total means the batch has finished. With no failures the notification
	 * is removed; otherwise a dismissible failure summary replaces it under ID 655. For example,
	 * current 11 with total 10 and 2 failures shows "Upload failed for 2 photos". While the batch
	 * is running, progress goes out under ID 654 on the placeholder foreground path.
	 */
	public final void showUploadProgress(ArrayList failures, int current, int total) {
		String appName = getResources().getString(R.string.app_name);
		notificationManager.cancel(655);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.upload_icon);
		builder.setContentTitle(appName + " Upload");
		builder.setContentText(total > 1 ? CaseConverter.wrap(total, "Starting upload of ", " photos") : CaseConverter.wrap(total, "Starting upload of ", " photo"));
		builder.setWhen(System.currentTimeMillis());
		if (builder.build() != null) {
			Intent notIntent = new Intent();
			notIntent.setClass(this, UploaderActivity.class);
			notIntent.putExtra("TAB", 1);
			notIntent.setAction("TAB");
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notIntent, PendingIntent.FLAG_IMMUTABLE);
			if (current > total) {
				if (failures.isEmpty()) {
					notificationManager.cancel(655);
					return;
				}
				NotificationCompat.Builder failed = new NotificationCompat.Builder(this);
				failed.setContentIntent(contentIntent);
				failed.setSmallIcon(R.drawable.upload_icon);
				failed.setContentTitle(appName + " Upload Failed");
				failed.setContentText("Upload failed for " + failures.size() + " photos");
				failed.setAutoCancel(true);
				failed.setWhen(System.currentTimeMillis());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					String channelID = getClass().getName();
					NotificationChannel notificationChannel = NotificationChannels.createUploadChannel(channelID, getResources().getString(R.string.notification_channel_uploads));
					notificationChannel.enableVibration(false);
					((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
					failed.setChannelId(channelID);
				}
				Notification notification = failed.build();
				notificationManager.notify(655, notification);
				return;
			}
			NotificationCompat.Builder progress = new NotificationCompat.Builder(this);
			progress.setContentIntent(contentIntent);
			progress.setSmallIcon(R.drawable.upload_icon);
			progress.setContentTitle(appName + " Upload");
			progress.setContentText("Uploading " + current + " of " + total + " photos");
			progress.setWhen(System.currentTimeMillis());
			progress.setOngoing(true);
			progress.setOnlyAlertOnce(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String channelID = getClass().getName();
				NotificationChannel notificationChannel = NotificationChannels.createUploadChannel(channelID, getResources().getString(R.string.notification_channel_uploads));
				notificationChannel.enableVibration(false);
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
				progress.setChannelId(channelID);
			}
			Notification notification = progress.build();
			showForegroundNotification(notificationManager, this, 654, notification, true);
		}
	}
	
	@Override
	public final IBinder onBind(Intent intent) {
		return m_binder;
	}
	
	/**
	 * The keys of list are album ids. Every album is loaded once into an id map, and each
	 * requested id that matches an album has its images refreshed. Ids with no match are skipped,
	 * an error on one album is printed while the rest continue, and a failure to load the albums
	 * ends the refresh.
	 */
	public final void refreshAlbums(final ImageRepository accounts, HashMap list) {
		HashMap m = new HashMap();
		Iterator iterator = list.keySet().iterator();
		try {

			SnapAlbum[]albums = ImageRepository.filterAlbums(accounts.loadAlbums(this, true, true, 0));
			for (int i = 0, size = albums.length; i < size; i++) {
				SnapImage album = albums[i];
				String id = (String) album.m_data.get("id");
				m.put(id, album);
			}
			while (iterator.hasNext()) {
				try {
					String id = (String) iterator.next();
					SnapAlbum album = (SnapAlbum) m.get(id);
					if (album != null) {
						String albumid = album.getKey();
						accounts.getImages(this, album, 0, true, albumid, true, false, null, null);
					}
				}
				catch (UserException e) {
					e.printStackTrace();
				}
			}
		}
		catch (UserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restored manual upload failures become the starting queue before handleStart runs.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		SelectAlbumActivity.applyDebugSettings(this);
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// The reflection lookups only get logged when they fail; startup continues either way.
		try {
			getClass().getMethod("startForeground", foregroundStartArgs);
			getClass().getMethod("stopForeground", foregroundStopArgs);
		}
		catch (NoSuchMethodException e) {
			Logger.logError("", e);
		}
		ArrayList failures = loadManualFailures(this);
		if (failures.size() > 0) {
			m_uploads = failures;
		}
		handleStart();
	}

	/**
	 * Raises the cancel flags first, so running workers see isCancelled true before their
	 * receivers, timers and locks are torn down. The persisted queue is cleared under stateLock
	 * together with shuttingDown, so a concurrent updateUploadQueue cannot write it back.
	 */
	@Override
	public final void onDestroy() {
		m_forced = false;
		cancelGeneration++;
		cancelRequested = true;
		m_destroyed = true;
		isStarted = false;
		if (m_syncObservers != null) {
			ArrayList watched = m_syncObservers;
			if (watched != null) {
				for (Iterator iterator = watched.iterator(); iterator.hasNext();) {
					FileObserver fo = (FileObserver)iterator.next();
					fo.stopWatching();
				}
				m_syncObservers = null;
			}
		}
		if (m_powerConnectedReceiver != null) {
			this.unregisterReceiver(m_powerConnectedReceiver);
			m_powerConnectedReceiver = null;
		}
		if (m_powerDisconnectedReceiver != null) {
			this.unregisterReceiver(m_powerDisconnectedReceiver);
			m_powerDisconnectedReceiver = null;
		}
		if (m_startTimer != null) {
			m_startTimer.cancel();
			m_startTimer = null;
			m_syncText = "Auto offline stopped due to Android OS";
			updateUi();
			releaseForeground(this);
		}
		if (m_task != null) {
			m_task.cancel();
			m_task = null;
		}
		if (m_uploadTimer != null) {
			m_uploadTimer.cancel();
			m_uploadTimer = null;
		}
		synchronized (stateLock) {
			shuttingDown = true;
			UploadQueueStore.clear(this, this);
		}

		m_uploads = null;
		m_uploadMap = new HashMap();

		this.m_binder = null;
		this.m_uploadingActivity = null;
		this.m_syncStatsActivity = null;
		
		// Make sure we're not in the foreground.
		stopForegroundService(false);

		// in case one of the exits left us in the foreground (prevent duplicates)
		stopForegroundService(false);
		
		releaseLocks();
		super.onDestroy();
	}
	
	/**
	 * Does nothing without a readable "ACCOUNTS" file holding at least one account. Those exits
	 * also skip handleStart, so no receivers or timers are set up.
	 */
	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		int accounts = 0;
		try {
			FileInputStream fis = SDKHelper.openUserFileInput(this, "ACCOUNTS");
			accounts = AppUtils2.readAccounts(fis).size();
		}
		catch (Throwable t) {
			Logger.log("Error opening account file 'ACCOUNTS'");
			return;
		}
		
		if (accounts == 0) {
			return;
		}
		
		boolean doSchedule = true;
		
		if (intent != null) {
			m_destroyed = false;
			ArrayList list;
			list = (ArrayList)intent.getSerializableExtra("UploadData");
			boolean reset = intent.getBooleanExtra("reset", false);
			if (list != null) {
				Logger.log("SyncService - CheckUploadData found " + list.size() + " new uploads");
				// Entries already queued with the same URL as an incoming one are removed, and the
				// new batch is appended. For example, a queue [a, b] receiving [b, c] becomes [a,
				// b, c] with the new b. With "reset" set, or with no queue yet, the batch replaces
				// the queue and the saved failures file is deleted.
				if (this.m_uploads != null && !reset)  {
					// add to existing list, but remove dups
					HashMap map = new HashMap();
					int i = 0, size = list.size();
					while (i < size) {
						UploadData u = (UploadData)list.get(i);
						i++;
						if (u != null) {
							map.put(u.m_url, u);
						}
					}
					
					ArrayList toRemove = null;
							
					synchronized(m_uploads) {
						toRemove = new ArrayList(m_uploads);
						for (i = 0; i < toRemove.size(); i++) {
							UploadData u = (UploadData)toRemove.get(i);
							if (u != null && (UploadData)map.get(u.m_url) != null) {
								m_uploads.remove(u);
							}
						}
						m_uploads.addAll(list);
					}
				}
				else {
					m_uploads = new ArrayList(list);
					SDKHelper.deleteUserFile(this, "UploadFailures");
				}
				this.updateUploadQueue();
				Logger.log("SyncService - m_uploads is now uploading " + m_uploads.size() + " photos");
				if (this.m_uploadingActivity != null) {
					this.m_uploadingActivity.refreshUploads();
				}
				if (m_uploadTimer == null) {
					m_uploadTimer = new SyncServiceTask(this, (byte) 1);
					new Timer().schedule(m_uploadTimer, 4000);
				}
			}
		}
		// The flags are checked in a fixed order, and only the first one present is acted on.
		if (intent != null && intent.getBooleanExtra("poweron", false)) {
			onPowerConnected("all", false);
		}
		else if (intent != null && intent.getBooleanExtra("poweroff", false)) {
			onPowerDisconnected();
		}
		else if (intent != null && intent.getBooleanExtra("wifioff", false)) {
			Logger.log("SyncService - wifi disconnected...  stop any scheduled or running sync...");
			cancelSync("Auto offline and upload stopped due to loss of WIFI connection.");
			releaseForeground(this);
		}
		else if (intent != null && intent.getBooleanExtra("forceon", false)) {
			// Any mode other than "offline" or "upload" becomes "all". A forced upload also clears
			// an active failure pause, so it can run at once.
			String forceMode = intent.getStringExtra("photoTransferForceMode");
			if (!"offline".equals(forceMode) && !"upload".equals(forceMode)) {
				forceMode = "all";
			}
			if ("upload".equals(forceMode)) {
				AutoUploadPause.clearPauseState(PreferenceManager.getDefaultSharedPreferences(this));
			}
			onPowerConnected(forceMode, true);
		}
		else if (intent != null && intent.getBooleanExtra("forceoff", false)) {
			// stop sync if running
			String forceMode = intent.getStringExtra("photoTransferForceMode");
			// Stops the lock holder for the parsed mode before the general cancel runs.
			SyncLockHolder.INSTANCE.stop(SyncLockHolder.parseMode(forceMode));
			onPowerDisconnected();
		}
		else if (intent != null && intent.getBooleanExtra("instantupload", false)) {
			Logger.log("SyncService...  onStart... scheduling instant upload");
			// An instant upload request does not call handleStart. The cancel flag and the
			// "flickcancel" property are reset only when no instant upload is running, so a cancel
			// aimed at a running upload is not undone.
			doSchedule = false;
			if (!instantUploadRunning) {
				cancelRequested = false;
				System.getProperties().remove("flickcancel");
			}
			InstantUploadTask.schedule(this, cancelGeneration, 8000);
		}
		else if (intent != null && intent.getBooleanExtra("schedule", false)) {
			Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryIntent != null) {
				int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				if (plugged > 0) {
					onPowerConnected("all", false);
				}
			}
		}
		
		if (doSchedule) {
			handleStart();
		}
	}

	public final void persistFailures(ArrayList uploads) {
		ArrayList failures = new ArrayList();
		for (int i = 0, size = uploads.size(); i < size; i++) {
			UploadData u = (UploadData)uploads.get(i);
			if (u == null) {
				continue;
			}
			String url = u.m_url;
			if (url == null || !url.startsWith("content://")) {
				failures.add(u);
			}
		}
		if (failures.isEmpty()) {
			SDKHelper.deleteUserFile(this, "UploadFailures");
			return;
		}
		try (FileOutputStream fos = SDKHelper.openUserFileOutput(0, this, "UploadFailures"); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			Logger.log("Persisting manual upload failures: " + failures.size());
			for (int i = 0, size = failures.size(); i < size; i++) {
				oos.writeObject((UploadData)failures.get(i));
			}
		}
		catch (Throwable t) {
			Logger.logError("Exception saving manual upload failures", t);
		}
	}

	/**
	 * cancelGeneration and cancelRequested are set before anything else, so workers polling
	 * isCancelled stop while the timers and locks are being released.
	 */
	public final void cancelSync(String message) {
		cancelGeneration++;
		cancelRequested = true;
		if (m_startTimer != null) {
			m_startTimer.cancel();
			m_startTimer = null;
			m_syncText = message;
			updateUi();
		}
		if (m_task != null) {
			m_task.cancel();
			m_task = null;
		}
		releaseLocks();
		releaseForeground(this);
	}

	public final void onPowerDisconnected() {
		Logger.log("SyncService - power disconnected...  stop any scheduled or running sync...");
		cancelSync("Auto offline and upload stopped due to power disconnect or user action.");
		releaseForeground(this);
	}

	/**
	 * Starts a run on a power event or a forced request. A forced run ignores both the Wi-Fi-only
	 * rule and the 12-hour wait. Existing locks and any pending start timer are dropped first, so
	 * repeated events never stack locks or runs. A new SyncTimerTask is then scheduled, after 1000
	 * ms when forced, or after 10 ms from N on and 40000 ms below N otherwise.
	 */
	public final void onPowerConnected(String mode, boolean forced) {
		m_forced = forced;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolean WiFiOnly = !forced && NetworkPrefs.isWifiOnly(preferences);
		if (WiFiOnly) {
			boolean canConnect = false;
			final ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conMan.getActiveNetworkInfo();
			if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				canConnect = true;
			}

			if (!canConnect) {
				Logger.log("SyncService - network type is not wifi...  skipping power on... ");
				m_syncText = "Auto offline didn't start since connection is not WIFI";
				updateUi();
				releaseForeground(this);
				return;
			}
		}

		releaseLocks();

		String uid = preferences.getString("currentUser", null);
		if (uid == null)
			uid = "";
		
		Logger.log("SyncService - power connected...  kicking off timer to kick off sync... forced=" + forced);
		// Holds elapsed milliseconds since SyncDate. 43200000 ms is 12 hours, so an unforced event
		// 3 hours after the last completed run is skipped unless "autoupload" is on.
		long daysSinceSync = new Date().getTime() - preferences.getLong("SyncDate" + uid, 0);
		long delay = 1000L;
		Logger.log("power connected...  checking last sync..." + (daysSinceSync / 1000) + " seconds have passed");

		if (m_startTimer != null) {
			Logger.log("power connected...  m_startTimer != null, so cancelling it...");
			m_startTimer.cancel();
			m_startTimer = null;
		}
		
		preferences.getInt("downloadFrequency", 1);
		
		Logger.log("power connected...  download frequency is set to 43200000ms");
		
		if (!forced && daysSinceSync <= 43200000L && !preferences.getBoolean("autoupload", false)) {
			m_syncText = "Auto offline skipped. Not enough time has passed since last offline.";
			updateUi();
			releaseForeground(this);
			return;
		}
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			String tag = "SkyFolioWakeLock";
			// A fresh partial wake lock is created on every call; releaseLocks has already
			// released and cleared the previous one.
			this.m_wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
			if (!this.m_wakeLock.isHeld()) {
				this.m_wakeLock.acquire();
				Logger.log("acquired wake lock");
			}

			if (WiFiOnly && (m_wifiLock == null || !m_wifiLock.isHeld())) {
				boolean canConnect = false;
				final ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = conMan.getActiveNetworkInfo();
				if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					canConnect = true;
				}
				
				if (canConnect) {
					try {
						WifiManager manager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						this.m_wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "SkyFolioWifiLock");
						if (!this.m_wifiLock.isHeld()) {
							this.m_wifiLock.acquire();
							Logger.log("acquired wifi lock");
						}
					}
					catch (Throwable t) {
						Logger.log("unable to get wifi lock");
					}
				}
			}
		}
		catch (Throwable t) {
			Logger.logError("unable to acquire wake lock", t);
		}
		// A TimerTask can be scheduled only once, so each event creates a new one. If scheduling
		// fails, the error is logged and the foreground is released.
		m_startTimer = new SyncTimerTask(this, mode, forced);
		Logger.log("power connected...  scheduling sync...");
		if (forced) {
			m_syncText = "Starting auto offline...";
			showSyncNotification(this);
			updateUi();
		}
		else {
			m_syncText = "AC power connected.  Auto offline will start soon...";
			showSyncNotification(this);
			updateUi();
			delay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 10L : 40000L;
		}
			
		try {
			new Timer().schedule(m_startTimer, delay);
		}
		catch (Throwable t) {
			Logger.logError("", t);
			releaseForeground(this);
		}
	}
	
	/**
	 * If releasing the wake lock throws, the Wi-Fi lock is not released in that call and both
	 * fields keep their values.
	 */
	public final void releaseLocks() {
		try {
			if (m_wakeLock != null) {
				this.m_wakeLock.release();
				this.m_wakeLock = null;
			}
			if (m_wifiLock != null) {
				this.m_wifiLock.release();
				this.m_wifiLock = null;
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Checks, under a lock session acquired with mode 2, whether an auto upload should start, and
	 * skips for a signed-in non-default user or an active pause. Status goes only to
	 * SyncLockHolder because there is no service. An error counts as internal when a stop was
	 * requested or the thread was interrupted.
	 */
	public static void checkAutoUpload(Context context, ImageRepository accounts) {
		try (SyncCheck check = SyncLockHolder.INSTANCE.acquire(2, new SyncAvailabilityCheck())) {
			if (check == null || check.isRevoked()) {
				return;
			}
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			if (preferences.getString("currentUser", null) != null) {
				return;
			}
			if (AutoUploadPause.isPaused(PreferenceManager.getDefaultSharedPreferences(context), System.currentTimeMillis())) {
				String message = AutoUploadPause.getPauseMessage(context);
				if (message != null) {
					updateStatus(null, message, false);
				}
				return;
			}
			try {
				AlbumLoader.call(context, accounts.account, new RequestTask(accounts, context, (byte) 1));
			}
			catch (Exception e) {
				reportUploadError(context, null, e, SyncLockHolder.INSTANCE.isStopRequested() || Thread.currentThread().isInterrupted());
			}
		}
	}
	
	/**
	 * An internal transfer failure clears the pause and reports "stopped". Every other failure is
	 * recorded with the current time, so the next runs are paused, and the pause message is shown.
	 * The stack trace is logged only for transfer failures.
	 */
	public static void reportUploadError(Context context, SyncService service, Throwable throwable, boolean internal) {
		AutoUploadFailure failure = AutoUploadFailures.classifyFailure(throwable, new ByKindFunction((byte) 12));
		if (internal && failure.reason == AutoUploadFailure.Reason.TRANSFER_FAILURE) {
			AutoUploadPause.clearPauseState(PreferenceManager.getDefaultSharedPreferences(context));
			updateStatus(service, "Auto upload stopped.", false);
			return;
		}
		AutoUploadPause.recordFailure(PreferenceManager.getDefaultSharedPreferences(context), failure, System.currentTimeMillis());
		updateStatus(service, AutoUploadPause.getPauseMessage(context), false);
		Logger.log("Auto upload paused: " + failure.reason);
		if (failure.reason == AutoUploadFailure.Reason.TRANSFER_FAILURE) {
			Logger.logError("Auto upload failed", throwable);
		}
	}

	/**
	 * From Q on, it ignores dir and reads MediaStore images, plus videos when scanVideos is set.
	 * Earlier versions walk dir recursively, skip directories whose names start with ".", and
	 * collect image files, and video files if enabled, modified strictly after cutoff. The stop
	 * flag is checked before each entry. An unreadable directory is passed to
	 * Dispatcher3.throwIoException.
	 */
	public static void scanFiles(Context context, File dir, ArrayList uploads, boolean scanVideos, long cutoff) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			scanMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uploads, cutoff);
			if (scanVideos) {
				scanMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, uploads, cutoff);
			}
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			Logger.log("scanFiles " + files.length + " files for directory: " + dir.getAbsolutePath());
			for (File file : files) {
				CheckpointStore checkpointStore = CheckpointStore.getInstance();
				if (checkpointStore != null && checkpointStore.isStopping()) {
					return;
				}
				
				if (file.isDirectory()) {
					if (!file.getName().startsWith(".")) {
						scanFiles(context, file, uploads, scanVideos, cutoff);
					}
				}
				else if (file.lastModified() > cutoff) {
					Logger.log("scanFiles " + file.getName() + " last modified: " + file.lastModified() + " > " + cutoff);
					String filename = file.getName().toLowerCase();
					if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".gif") || filename.endsWith(".webp") || filename.endsWith(".heic")) {
						uploads.add(file.getAbsolutePath());
					}
					else if (scanVideos && (filename.endsWith(".3gp") || filename.endsWith(".mp4") || filename.endsWith(".m4v") || filename.endsWith(".mov"))) {
						uploads.add(file.getAbsolutePath());
					}
				}
				else {
					Logger.log("scanFiles " + file.getName() + " last modified " + file.lastModified() + " < " + cutoff);
				}
			}
		}
		else {
			Dispatcher3.throwIoException("Unable to read auto upload directory: " + dir);
		}
	}

	/**
	 * Rows are sorted by date modified, newest first, so the first row at or before cutoff ends
	 * the scan. DATE_MODIFIED is in seconds and is multiplied by 1000 to compare with the
	 * millisecond cutoff, so 1000 s becomes 1000000 ms. Only rows under DCIM or Pictures are kept,
	 * and the app's own DCIM/<app_name> folder is skipped. Any error, including a null cursor,
	 * becomes an IllegalStateException, and the cursor is closed in every case.
	 */
	public static void scanMediaStore(Context context, Uri contentUri, ArrayList uploads, long cutoff) {
		Cursor cursor = null;
		try {
			final String[] projection = null;
			final String selection = null;
			final String[] selectionArgs = null;
			cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
			if (cursor == null) {
				throw new IllegalStateException("Unable to scan auto upload media: " + contentUri);
			}
			cursor.moveToFirst();

			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
			int mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
			int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
			int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);

			int totalResults = cursor.getCount();
			if (totalResults > 0) {
				do {
					CheckpointStore checkpointStore = CheckpointStore.getInstance();
					if (checkpointStore != null && checkpointStore.isStopping()) {
						return;
					}
					
					long id = cursor.getLong(idColumn);
					cursor.getString(mimeColumn);
					long modified = cursor.getLong(dateColumn) * 1000;
					if (modified <= cutoff) {
						break;
					}
					String name = cursor.getString(nameColumn);
					if (name != null) {
						name = name.toLowerCase(Locale.US);
					}
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH));
					if (path != null
							&& !path.startsWith(Environment.DIRECTORY_DCIM)
							&& !path.startsWith(Environment.DIRECTORY_PICTURES)) {
						continue;
					}
					if (path != null
							&& path.contains(Environment.DIRECTORY_DCIM + "/" + context.getResources().getString(R.string.app_name))) {
						continue;
					}
					// The same extension list, videos included, applies to both the image and
					// video queries. A row with a null name passes this check.
					if (name != null
							&& !name.endsWith(".jpg")
							&& !name.endsWith(".png")
							&& !name.endsWith(".jpeg")
							&& !name.endsWith(".gif")
							&& !name.endsWith(".webp")
							&& !name.endsWith(".heic")
							&& !name.endsWith(".3gp")
							&& !name.endsWith(".mp4")
							&& !name.endsWith(".m4v")
							&& !name.endsWith(".mov")) {
						continue;
					}
					Uri uri = ContentUris.withAppendedId(contentUri, id);
					// With the media location permission, the URI is marked as requiring the
					// original file, so the upload keeps location metadata that Android would
					// otherwise redact. If marking fails, the plain URI is used.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
							&& ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						try {
							uri = MediaStore.setRequireOriginal(uri);
						}
						catch (Throwable t) {
							Logger.logError("", t);
						}
					}
					uploads.add(uri.toString());
				} while (cursor.moveToNext());
			}
		}
		catch (Throwable t) {
			Logger.logError("Robin -", t);
			throw new IllegalStateException("Unable to scan auto upload media: " + contentUri, t);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns the recorded keys with null values. A missing file quietly gives an empty map, and
	 * any other read error is logged and also gives an empty map, which makes every file look new.
	 */
	public static HashMap loadUploadedKeys(Context c) {
		try (FileInputStream fis = SDKHelper.openUserFileInput(c,"U1");
				DataInputStream dis = new DataInputStream(fis)) {
			HashMap uploads = new HashMap();
			String value = dis.readUTF();
			while (value != null) {
				try {
					uploads.put(value, null);
					value = dis.readUTF();
				}
				catch (EOFException eof) {
					break;
				}
			}
			dis.close();
			fis.close();
			return uploads;
		}
		catch (FileNotFoundException fnfe) {
		}
		catch (Throwable t) {
			Logger.logError("Exception reading uploads", t);
		}
		return new HashMap();
	}

	public static ArrayList loadManualFailures(ContextWrapper c) {
		ArrayList failures = new ArrayList();
		try (FileInputStream fis = SDKHelper.openUserFileInput(c, "UploadFailures");
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			
			while (true) {
				UploadData u = (UploadData)ois.readObject();
				if (u == null) {
					break;
				}
				String url = u.m_url;
				if (url == null || !url.startsWith("content://")) {
					failures.add(u);
				}
			}
		}
		catch (Throwable e) {
			// do nothing here
		}
		Logger.log("read manual upload failures: " + failures.size());
		return failures;
	}
	
	/**
	 * An upload counts as pending unless its status is 2 or -3, the two outcomes doAutoUpload also
	 * treats as final.
	 */
	public final void updateUploadQueue() {
		UploadData u = null;
		// collect urls of uploads that are still pending
		synchronized(stateLock) {
			if (shuttingDown) {
				return;
			}
			ArrayList pending = new ArrayList();
			if (m_uploads != null) {
				synchronized(m_uploads) {

					for (int i = 0, mu = m_uploads.size(); i < mu; i++) {
						u = (UploadData)m_uploads.get(i);
						if (u == null)
							continue;
						if (u.m_status != 2 && u.m_status != -3) {
							pending.add(u.m_url);
						}
					}

				}
			}
			UploadQueueStore.update(this, this, pending);
		}
	}

	@Override
	public final boolean isCancelled() {
		SyncCheck session = syncSession;
		return cancelRequested
				|| System.getProperty("flickcancel") != null
				|| session != null && session.isRevoked();
	}
	
	/**
	 * Registers one observer on path and then recurses into every subdirectory. Any path
	 * containing "/." is skipped, so hidden folders and everything below them are never watched.
	 */
	public final void watchFolders(String path, ArrayList list) {
		if (path != null && path.indexOf("/.") == -1) {
			Logger.log("registering FileObserver on: " + path);
			FileObserver observer = new SyncFileObserver(this, path);
			observer.startWatching();
			list.add(observer);
			File dir = new File(path);
			if (dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file != null && file.isDirectory()) {
							watchFolders(file.getAbsolutePath(), list);
						}
					}
				}
			}
		}
	}
}
