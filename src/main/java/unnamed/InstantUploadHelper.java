/*
 * Manages instant-upload background work through WorkManager. `scheduleInstantUploads` either
 * cancels the work when the feature is off, or sets up three pieces. The first is a one-time
 * observer whose input names the upload worker. The second is a four-hour periodic sync. The third
 * replaces any pending one-time upload when the Wi-Fi-only preference has changed since the last
 * run. `enqueueUploadWork` adds an upload only when none is queued or blocked. Throughout, the
 * unique names "instant-media-observer", "instant-media-upload" and "instant", and the tag
 * "instant", tie the requests together.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.bravazo.sharedlibrary.InstantUploadScheduler$MediaChangeWorker;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.SyncStartup;
import com.bravazo.skyfolio.SyncWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class InstantUploadHelper {
 
		
	/**
	 * Returns true only when an upload queue exists, the loaded sync state is instant, and both
	 * "autoupload" and "autouploadInstantly" are set. Either preference defaults to false.
	 */
	public static boolean isInstantUploadEnabled(SharedPreferences preferences)
		{
			UploadQueue queue = BackgroundWorkManager.uploadQueue;
			if (queue != null)
			{
				Context context = queue.context;
				Application application = Application.instance;
				int startupState = SyncStartup.DEFAULT_MODE;
				Transfers state = BackgroundWorkManager.loadSyncState(context);
				return state.isInstant() && preferences.getBoolean("autoupload", false) && preferences.getBoolean("autouploadInstantly", false);
			}
			return false;
		}

	public static void scheduleInstantUploads(Context appContext)
		{
			// The application context is used throughout, so the scheduled work is not tied to the
			// caller's context.
			Context context = appContext.getApplicationContext();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			if (!isInstantUploadEnabled(preferences))
			{
				cancelInstantWork(context);
				return;
			}

			// These are the same three names that `cancelInstantWork` passes to `markCancelled`.
			BackgroundWorkManager.clearRegistration(context, "instant-media-observer");
			BackgroundWorkManager.clearRegistration(context, "instant-media-upload");
			BackgroundWorkManager.clearRegistration(context, "instant");

			WorkManager manager = WorkManager.getInstance(context);
			OneTimeWorkRequest observer = buildMediaObserverRequest(SyncWorker.class.getName());
			// `KEEP` leaves an observer that is already enqueued in place, so calling this
			// repeatedly does not restart it.
			manager.enqueueUniqueWork("instant-media-observer", ExistingWorkPolicy.KEEP, observer);

			boolean wifiOnly = preferences.getBoolean("instantuploadWIFI", true);
			// Runs every 4 hours; a failed run retries with linear backoff starting at 1 hour.
			PeriodicWorkRequest.Builder periodicBuilder = new PeriodicWorkRequest.Builder(SyncWorker.class, 4L, TimeUnit.HOURS);
			periodicBuilder.addTag("instant");
			PeriodicWorkRequest.Builder backoffBuilder = periodicBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.HOURS);
			// Wi-Fi-only means an unmetered network; otherwise any non-roaming network will do.
			// The preference defaults to Wi-Fi-only.
			NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING;
			// No content trigger here, so the periodic work runs on its interval only.
			Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
			backoffBuilder.setConstraints(constraints);
			WorkEnqueuer.enqueueUniquePeriodic(manager, "instant", backoffBuilder.build());

			// The upload is replaced only when a stored value exists and differs. On the first run
			// nothing is stored, so nothing is replaced. For example, stored true and now false
			// gives a new request that needs only `NOT_ROAMING`.
			if (preferences.contains("instant_upload_scheduled_wifi_only")
				&& preferences.getBoolean("instant_upload_scheduled_wifi_only", wifiOnly) != wifiOnly)
			{
				manager.enqueueUniqueWork("instant-media-upload", ExistingWorkPolicy.REPLACE, buildUploadRequest(SyncWorker.class, wifiOnly));
			}

			// The value is saved after the comparison, so the next call compares against this
			// run's setting.
			preferences.edit().putBoolean("instant_upload_scheduled_wifi_only", wifiOnly).apply();
		}
		
	public static void cancelInstantWork(Context context)
		{
			BackgroundWorkManager.markCancelled(context, "instant-media-observer");
			BackgroundWorkManager.markCancelled(context, "instant-media-upload");
			BackgroundWorkManager.markCancelled(context, "instant");
		}

	/**
	 * Blocks the calling thread on two futures: the status query and the enqueue result. Their
	 * failures surface as `InterruptedException` or `ExecutionException`.
	 */
	public static void enqueueUploadWork(WorkManager manager, Class workerClass, SharedPreferences preferences)
			throws InterruptedException, ExecutionException
	{
		List<String> uniqueNames = Collections.singletonList("instant-media-upload");
		List ids = new ArrayList<>();
		List<String> names = new ArrayList<>();
		List<String> tags = new ArrayList<>();
		List<WorkInfo.State> states = new ArrayList<>();
		names.addAll(uniqueNames);
		List<WorkInfo.State> terminalOrQueuedStates = Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED);
		states.addAll(terminalOrQueuedStates);
		if (ids.isEmpty() && names.isEmpty() && tags.isEmpty() && states.isEmpty())
		{
			throw new IllegalArgumentException("Must specify ids, uniqueNames, tags or states when building a WorkQuery");
		}

		WorkQuery query = WorkQuery.Builder.fromUniqueWorkNames(names).addStates(states).build();
		// Waits until the status query has run.
		boolean hasExistingWork = !manager.getWorkInfos(query).get().isEmpty();
		// Only `ENQUEUED` or `BLOCKED` uploads stop a new one; running, finished or cancelled work
		// does not.
		if (hasExistingWork)
		{
			return;
		}

		boolean wifiOnly = preferences.getBoolean("instantuploadWIFI", true);
		manager.enqueueUniqueWork("instant-media-upload", ExistingWorkPolicy.APPEND_OR_REPLACE, buildUploadRequest(workerClass, wifiOnly)).getResult().get();
	}
	
	public static OneTimeWorkRequest buildUploadRequest(Class workerClass, boolean wifiOnly)
		{
			OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(Objects.requireNonNull(workerClass));
			builder.addTag("instant");
			OneTimeWorkRequest.Builder backoffBuilder = builder.setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.HOURS);
			NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING;
			Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
			backoffBuilder.setConstraints(constraints);
			return backoffBuilder.build();
		}

	public static OneTimeWorkRequest buildMediaObserverRequest(String workerClassName)
	{
		// The request always runs `MediaChangeWorker`. The upload worker arrives only as a class
		// name under "upload_worker_class".
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(InstantUploadScheduler$MediaChangeWorker.class);
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		values.put("upload_worker_class", workerClassName);
		Data input = new Data.Builder().putAll(values).build();
		builder.setInputData(input);
		// The observer needs no network, since it reacts to media changes rather than uploading.
		Constraints.Builder constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED);
		// Content URI triggers are only applied from API 24 on
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			constraints.addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
			constraints.addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
			// Waits 10 s after the last content change, and at most 60 s after the first, before
			// running.
			constraints.setTriggerContentUpdateDelay(10000L, TimeUnit.MILLISECONDS);
			constraints.setTriggerContentMaxDelay(60000L, TimeUnit.MILLISECONDS);
		}
		builder.setConstraints(constraints.build());
		return builder.build();
	}
	}
