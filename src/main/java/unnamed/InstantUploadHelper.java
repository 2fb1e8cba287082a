package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.work.impl.WorkDatabase;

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

public abstract class InstantUploadHelper {
 
		
	/**
	 * Returns false whenever no upload queue exists. Otherwise the sync state must be enabled and
	 * both "autoupload" and "autouploadInstantly" must be set, each of which defaults to false.
	 */
	public static boolean isInstantUploadEnabled(SharedPreferences preferences)
		{
			UploadQueue queue = BackgroundWorkManager.uploadQueue;
			if (queue != null)
			{
				Context context = queue.context;
				Application application = Application.instance;
				int startupState = SyncStartup.state;
				SyncState state = BackgroundWorkManager.loadSyncState(context);
				return state.enabled && preferences.getBoolean("autoupload", false) && preferences.getBoolean("autouploadInstantly", false);
			}
			return false;
		}

	/**
	 * Keeps the three instant work names in line with the preferences: if instant upload is off
	 * they are all cancelled, otherwise the observer and the periodic work are (re)scheduled.
	 */
	public static void scheduleInstantUploads(Context appContext)
		{
			Context context = appContext.getApplicationContext();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			if (!isInstantUploadEnabled(preferences))
			{
				cancelInstantWork(context);
				return;
			}

			// All three names are cleared before any of them is enqueued again.
			BackgroundWorkManager.clearRegistration(context, "instant-media-observer");
			BackgroundWorkManager.clearRegistration(context, "instant-media-upload");
			BackgroundWorkManager.clearRegistration(context, "instant");

			WorkManagerImpl manager = WorkManagerImpl.getInstance(context);
			OneTimeWorkRequest observer = buildMediaObserverRequest(SyncWorker.class.getName());
			// KEEP leaves an observer that is already queued in place, so repeated calls do not
			// restart it.
			manager.enqueueUniqueWork("instant-media-observer", ExistingWorkPolicy.KEEP, observer);

			boolean wifiOnly = preferences.getBoolean("instantuploadWIFI", true);
			WorkRequestBuilder periodicBuilder = new PeriodicWorkRequestBuilder(4L, SyncWorker.class);
			periodicBuilder.tags.add("instant");
			WorkRequestBuilder backoffBuilder = (PeriodicWorkRequestBuilder) periodicBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 1L);
			Object defaultNetworkRequest = NetworkRequestHolder.DEFAULT;
			LinkedHashSet triggers = new LinkedHashSet<>();
			// "instantuploadWIFI" defaults to true, so an unset preference limits uploads to
			// unmetered networks.
			NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING;
			NetworkRequestHolder networkRequest = new NetworkRequestHolder(null);
			// The trigger set is always empty here, so the periodic work runs on its interval
			// only.
			Set uriTriggers = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CollectionUtils.toSet(triggers) : EmptySet.INSTANCE;
			WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, false, false, false, false, -1L, -1L, uriTriggers);
			backoffBuilder.workSpec.constraints = constraints;
			WorkEnqueuer.enqueueUniquePeriodic(manager, "instant", (PeriodicWorkRequest) backoffBuilder.build());

			// REPLACE only when a stored flag exists and differs, so pending upload work picks up
			// the new network constraint. On the first run there is no stored flag and nothing is
			// replaced.
			if (preferences.contains("instant_upload_scheduled_wifi_only")
				&& preferences.getBoolean("instant_upload_scheduled_wifi_only", wifiOnly) != wifiOnly)
			{
				manager.enqueueUniqueWork("instant-media-upload", ExistingWorkPolicy.REPLACE, buildUploadRequest(SyncWorker.class, wifiOnly));
			}

			// Written last, so the next call compares against the constraint used in this one.
			preferences.edit().putBoolean("instant_upload_scheduled_wifi_only", wifiOnly).apply();
		}
		
	public static void cancelInstantWork(Context context)
		{
			BackgroundWorkManager.markCancelled(context, "instant-media-observer");
			BackgroundWorkManager.markCancelled(context, "instant-media-upload");
			BackgroundWorkManager.markCancelled(context, "instant");
		}

	/**
	 * Enqueues upload work unless some is already ENQUEUED or BLOCKED under
	 * "instant-media-upload", so at most one run is pending. Blocks the calling thread on both
	 * futures.
	 */
	public static void enqueueUploadWork(WorkManagerImpl manager, Class workerClass, SharedPreferences preferences)
			throws InterruptedException
	{
		List<String> uniqueNames = Collections.singletonList("instant-media-upload");
		List ids = new ArrayList<>();
		List<String> names = new ArrayList<>();
		List<String> tags = new ArrayList<>();
		List<WorkSpecHost> states = new ArrayList<>();
		names.addAll(uniqueNames);
		List<WorkSpecHost> terminalOrQueuedStates = Arrays.asList(WorkSpecHost.ENQUEUED, WorkSpecHost.BLOCKED);
		states.addAll(terminalOrQueuedStates);
		// Never taken here, because names and states were both filled above.
		if (ids.isEmpty() && names.isEmpty() && tags.isEmpty() && states.isEmpty())
		{
			CastLogHelper.illegalArgument("Must specify ids, uniqueNames, tags or states when building a WorkQuery");
			return;
		}

		WorkQuerySpec query = new WorkQuerySpec(ids, names, tags, states, (byte) 9);
		WorkDatabase database = manager.mWorkDatabase;
		WorkTaskExecutor taskExecutor = manager.mWorkTaskExecutor;
		WorkQueryTask queryTask = new WorkQueryTask(query, (byte) 9);
		SerialTaskExecutor serialExecutor = taskExecutor.serialExecutor;
		DatabaseQueryCall call = new DatabaseQueryCall(queryTask, database, (byte) 21);
		// Waits until the status query has run on the serial executor.
		boolean hasExistingWork = !((List) FutureUtils.launch(new TracedOperation(serialExecutor, "loadStatusFuture", call, (byte) 6)).future.get()).isEmpty();
		if (hasExistingWork)
		{
			return;
		}

		// APPEND_OR_REPLACE chains after any running upload instead of cancelling it.
		boolean wifiOnly = preferences.getBoolean("instantuploadWIFI", true);
		((OperationFuture) manager.enqueueUniqueWork("instant-media-upload", ExistingWorkPolicy.APPEND_OR_REPLACE, buildUploadRequest(workerClass, wifiOnly)).future).get();
	}
	
	/**
	 * One-time upload request tagged "instant" with linear backoff. Throws NullPointerException
	 * for a null worker class.
	 */
	public static OneTimeWorkRequest buildUploadRequest(Class workerClass, boolean wifiOnly)
		{
			WorkRequestBuilder builder = new OneTimeWorkRequestBuilder(Objects.requireNonNull(workerClass));
			builder.tags.add("instant");
			WorkRequestBuilder backoffBuilder = (OneTimeWorkRequestBuilder) builder.setBackoffCriteria(BackoffPolicy.LINEAR, 1L);
			Object defaultNetworkRequest = NetworkRequestHolder.DEFAULT;
			LinkedHashSet triggers = new LinkedHashSet<>();
			NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING;
			NetworkRequestHolder networkRequest = new NetworkRequestHolder(null);
			Set uriTriggers = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CollectionUtils.toSet(triggers) : EmptySet.INSTANCE;
			WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, false, false, false, false, -1L, -1L, uriTriggers);
			backoffBuilder.workSpec.constraints = constraints;
			return (OneTimeWorkRequest) backoffBuilder.build();
		}

	/**
	 * The worker class name is passed as input so the observer knows which upload worker to start.
	 * It fires on changes to external images or videos, including descendant URIs.
	 */
	public static OneTimeWorkRequest buildMediaObserverRequest(String workerClassName)
	{
		WorkRequestBuilder builder = new OneTimeWorkRequestBuilder(InstantUploadScheduler$MediaChangeWorker.class);
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		values.put("upload_worker_class", workerClassName);
		WorkData input = new WorkData(values);
		WorkDataChecks.validate(input);
		builder.workSpec.input = input;
		NetworkRequestHolder networkRequest = new NetworkRequestHolder(null);
		Set triggers = new LinkedHashSet<>();
		triggers.add(new ContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true));
		triggers.add(new ContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true));
		Set uriTriggers;
		long updateDelay;
		long maxDelay;
		// Content URI triggers are only applied from API 24 on
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uriTriggers = CollectionUtils.toSet(triggers);
			// Waits 10 s after the latest change, but no more than 60 s after the first.
			updateDelay = 10000L;
			maxDelay = 60000L;
		} else {
			uriTriggers = EmptySet.INSTANCE;
			// -1 leaves both delays unset.
			updateDelay = -1L;
			maxDelay = -1L;
		}
		WorkConstraints constraints = new WorkConstraints(networkRequest, NetworkType.NOT_REQUIRED, false, false, false, false, updateDelay, maxDelay, uriTriggers);
		builder.workSpec.constraints = constraints;
		return (OneTimeWorkRequest) builder.build();
	}
	}
