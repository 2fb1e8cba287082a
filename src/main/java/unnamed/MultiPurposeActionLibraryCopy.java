/*
 * Each method reads the untyped slots first, second and third as different types, so they must be
 * filled to match the method that will be called, and kind picks a branch only in resolve and
 * then. execute logs one event, stores it in a transaction and then schedules delivery for its
 * target. apply turns cursor rows of dropped events into per-source counts, then adds a time
 * window, storage usage and a namespace to build a snapshot. resolve hooks cancellation before
 * starting work, then either merges two finished tasks into an HTTP connection or forwards a
 * task's outcome, and create lists one candidate per track.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.google.common.collect.ImmutableList;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import java.util.Collections;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library copies R8 had merged into MultiPurposeAction: the Google data transport's event store
 * steps (store an event, collect dropped-event metrics), a CallbackToFutureAdapter resolver that
 * runs a block on an executor or launches a coroutine (FlowConverters, itself a library copy, built
 * kind 5), a Play services task continuation for Firebase Remote Config's realtime connection
 * (DispatchRunnable3's library branch built kind 0) and the task-combining completion, and Media3
 * DefaultTrackSelector's text track entries. Moved here from MultiPurposeAction; this copy stays
 * out of the build.
 */
final class MultiPurposeActionLibraryCopy {
  /**
   * Chooses the branch in resolve and then: 5 and 0 are the named cases, and every other value
   * takes the default branch.
   */
  public byte kind;
  /**
   * These slots hold whatever each method casts them to, so an object of the wrong type fails with
   * ClassCastException at that cast.
   */
  public Object first;
  public Object second;
  public Object third;

  @Override
  public Object execute() {
    EventScheduler scheduler = (EventScheduler) first;
    TransportTarget target = (TransportTarget) second;
    LoggedEvent event = (LoggedEvent) third;
    EventDatabase store = scheduler.eventStore;
    EventPriority priority = target.priority;
    String name = event.name;
    String backend = target.backendName;
    String tag = LogTags.tag("SQLiteEventStore");
    // Level 3 is Log.DEBUG, so the message string is built only when debug logging is enabled for
    // the tag.
    if (Log.isLoggable(tag, 3)) {
      Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + backend);
    }
    // The event is stored inside a transaction before the work scheduler is called for the target,
    // so scheduling always follows the write.
    store.inTransaction(new EventStoreFunction(store, event, target, (byte) 2));
    scheduler.workScheduler.schedule(target, 1, false);
    return null;
  }

  /** Collects dropped-event counts per log source from the cursor and builds the metrics snapshot. */
  @Override
  public Object apply(Object o) {
    EventDatabase store = (EventDatabase) first;
    HashMap countsBySource = (HashMap) second;
    MetricsBuilder metrics = (MetricsBuilder) third;
    ArrayList sourceMetrics = (ArrayList) metrics.sourceMetrics;
    Cursor cursor = (Cursor) o;
    // Each row is read as (log source, reason code, count). Codes 1 to 6 map to named reasons, 0
    // stays REASON_UNKNOWN, and any other code is logged and also kept as REASON_UNKNOWN. Example:
    // the row ("app", 2, 5) adds a count of 5 with CACHE_FULL under "app".
    while (cursor.moveToNext()) {
      String source = cursor.getString(0);
      int reasonCode = cursor.getInt(1);
      DropReason reason = DropReason.REASON_UNKNOWN;
      if (reasonCode != 0) {
        if (reasonCode == 1) {
          reason = DropReason.MESSAGE_TOO_OLD;
        } else if (reasonCode == 2) {
          reason = DropReason.CACHE_FULL;
        } else if (reasonCode == 3) {
          reason = DropReason.PAYLOAD_TOO_BIG;
        } else if (reasonCode == 4) {
          reason = DropReason.MAX_RETRIES_REACHED;
        } else if (reasonCode == 5) {
          reason = DropReason.INVALID_PAYLOD;
        } else if (reasonCode == 6) {
          reason = DropReason.SERVER_ERROR;
        } else {
          LogTags.debug("SQLiteEventStore",
              "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
        }
      }
      long count = cursor.getLong(2);
      // The first row of a source creates its list and later rows append to it, so several rows
      // for one source stay separate entries.
      if (!countsBySource.containsKey(source)) {
        countsBySource.put(source, new ArrayList<>());
      }
      ((List) countsBySource.get(source)).add(new DroppedEventCount(count, reason));
    }
    for (Map.Entry entry : (Set<Map.Entry>) countsBySource.entrySet()) {
      int defaultSize = SourceMetrics.defaultSize;
      new ArrayList<>();
      String key = (String) entry.getKey();
      List value = (List) entry.getValue();
      // The unmodifiable wrapper is a view over the list still held in countsBySource.
      sourceMetrics.add(new SourceMetrics(key, Collections.unmodifiableList(value)));
    }
    long now = store.clock.getTime();
    SQLiteDatabase database = store.getDatabase();
    // The window runs from the stored last upload time to the clock time read above, and that read
    // runs in its own transaction.
    database.beginTransaction();
    TimeWindow window;
    try {
      Cursor uploadCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
          new String[0]);
      try {
        uploadCursor.moveToNext();
        long lastUpload = uploadCursor.getLong(0);
        window = new TimeWindow(lastUpload, now);
      } finally {
        uploadCursor.close();
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    metrics.timeWindow = window;
    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
    // Used bytes is page size times page count. For example, 4096-byte pages and 250 pages give
    // 1,024,000 bytes, which is stored next to the configured maximum.
    long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
    long maxBytes = StoreConfig.DEFAULT.maxStorageSize;
    StorageUsage usage = new StorageUsage(usedBytes, maxBytes);
    metrics.storageMetrics = new GlobalMetrics(usage);
    metrics.namespace = (String) store.namespaceSupplier.get();
    // The snapshot is built from the values just set on the builder, with the source list wrapped
    // as unmodifiable.
    return new ClientMetricsSnapshot((TimeWindow) metrics.timeWindow, Collections.unmodifiableList(sourceMetrics),
        (GlobalMetrics) metrics.storageMetrics, (String) metrics.namespace);
  }

  @Override
  public Object resolve(FutureCompleter completer) {
    byte kind = this.kind;
    DirectExecutor direct = DirectExecutor.INSTANCE;
    switch (kind) {
      case 5:
        {
          // The canceller for the context's job is registered on the completer's cancellation
          // future through the direct executor, and nothing is registered when that future is
          // null.
          JobContext context = (JobContext) first;
          LaunchOption option = (LaunchOption) second;
          SuspendBlock block = (SuspendBlock) third;
          WorkJob job = (WorkJob) context.get(JobKeys.JOB);
          JobCanceller canceller = new JobCanceller(job, (byte) 1);
          ObservableFuture cancellation = completer.cancellationFuture;
          if (cancellation != null) {
            cancellation.addListener(canceller, direct);
          }
          // The value returned by the launch becomes the resolver's result.
          return CoroutineLauncher.launch(Scopes.of(context), null, option,
              new FutureBlock(block, completer, null, (byte) 11), 1);
        }
      default:
        {
          Executor executor = (Executor) first;
          String tag = (String) second;
          WorkBlock work = (WorkBlock) third;
          // The setter and the task share this flag: cancellation sets it through the setter, and
          // the task run on the executor receives the same flag with the completer and the work.
          AtomicBoolean cancelled = new AtomicBoolean(false);
          CancelFlagSetter setter = new CancelFlagSetter(cancelled, (byte) 0);
          ObservableFuture cancellation = completer.cancellationFuture;
          if (cancellation != null) {
            cancellation.addListener(setter, direct);
          }
          executor.execute(new CompleterTask(cancelled, completer, work, (byte) 0));
          // The tag is returned at once and does not wait for the work. The completer is handed to
          // the task.
          return tag;
        }
    }
  }

  @Override
  public Object then(TaskResult task) {
    byte kind = this.kind;
    URL url = null;
    switch (kind) {
      case 0:
        {
          RealtimeConfigClient client = (RealtimeConfigClient) first;
          TaskResult tokenTask = (TaskResult) second;
          TaskResult idTask = (TaskResult) third;
          CompletedTask result;
          // The token is checked before the ID, so when both fail the error names the token and
          // carries its exception.
          if (!tokenTask.isSuccessful()) {
            result = TaskUtils.forException(new ConfigClientException(
                "Firebase Installations failed to get installation auth token for config update listener connection.",
                (Throwable) tokenTask.getException()));
          } else if (!idTask.isSuccessful()) {
            result = TaskUtils.forException(new ConfigClientException(
                "Firebase Installations failed to get installation ID for config update listener connection.",
                (Throwable) idTask.getException()));
          } else {
            HttpURLConnection connection;
            try {
              try {
                url = new URL(client.getUrl());
              } catch (MalformedURLException e) {
                Log.e("FirebaseRemoteConfig", "URL is malformed");
              }
              connection = (HttpURLConnection) url.openConnection();
              // The token and installation ID are read only after both tasks have passed their
              // success checks, and they are set as headers on the connection returned by
              // openConnection.
              String token = ((InstallationToken) tokenTask.getResult()).token;
              client.setHeaders(connection, (String) idTask.getResult(), token);
            } catch (IOException e) {
              // An IOException from opening the connection or setting headers becomes a failed
              // task instead of being thrown.
              return TaskUtils.forException(new ConfigClientException("Failed to open HTTP stream connection", (Throwable) e));
            }
            result = TaskUtils.forResult(connection);
          }
          return result;
        }
      default:
        {
          TaskCompletion completion = (TaskCompletion) first;
          AtomicBoolean done = (AtomicBoolean) second;
          CancellationSource cancellation = (CancellationSource) third;
          // A successful result or a recorded exception settles the completion. A task with
          // neither flips done, and it cancels the source only if done was already true. Example:
          // the first such task sets done from false to true without cancelling, and a second one
          // sees true and cancels.
          if (task.isSuccessful()) {
            completion.setResult(task.getResult());
          } else if (task.getException() != null) {
            completion.setException(task.getException());
          } else if (done.getAndSet(true)) {
            cancellation.cancel();
          }
          // Returns a successful null task whatever the input task's outcome was.
          return TaskUtils.forResult(null);
        }
    }
  }

  @Override
  public List create(int rendererIndex, TrackGroup group, int[] support) {
    DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) first;
    String preferredLanguage = (String) second;
    String selectedLanguage = (String) third;
    ImmutableList.Builder builder = ImmutableList.builder();
    // Adds one candidate per track index with that track's support value, so support needs at
    // least group.length entries.
    for (int i = 0; i < group.length; i++) {
      builder.add(new TrackCandidate(rendererIndex, group, i, parameters, support[i], preferredLanguage, selectedLanguage));
    }
    return builder.build();
  }
}
