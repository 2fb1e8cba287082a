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
 * Shared callback implementation; the three captured values depend on the callback in use,
 * and {@code kind} picks the variant where one callback type serves several uses.
 */
public final class MultiPurposeAction implements GuardedSection, Consumer, ValueFunction, DataSource.Factory,
    CompleterResolver, TaskContinuation, TrackInfoFactory, DialogButtonCallback, Function0, SelectionCallback {
  public final byte kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public MultiPurposeAction(Object first, Object second, Object third, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /** Validates the server form and, when it is valid, checks and stores the entered server. */
  @Override
  public void onButtonClick(AlertDialog2 dialog, Response button) {
    Context activity = (Activity) first;
    AlbumEntry existing = (AlbumEntry) second;
    WizardActivity listHost = (WizardActivity) third;
    EditText hostField = (EditText) dialog.builder.view.findViewById(2131362666);
    EditText shareField = (EditText) dialog.builder.view.findViewById(2131362669);
    EditText userField = (EditText) dialog.builder.view.findViewById(2131362670);
    EditText passwordField = (EditText) dialog.builder.view.findViewById(2131362667);
    EditText domainField = (EditText) dialog.builder.view.findViewById(2131362664);
    String hostName = StringsKt.trim(hostField.getText().toString()).toString();
    Semaphore semaphore = AlbumLock.semaphore;
    AlbumEntry duplicate = SmbConnections.findConnection(activity, hostName,
        StringsKt.trim(shareField.getText().toString()).toString());
    if (duplicate != null && existing == null) {
      MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(2131952104),
          activity.getResources().getString(2131951886, duplicate.toString()), null);
      return;
    }
    if (!StringsKt.isBlank(hostName)) {
      if (!StringsKt.isBlank(shareField.getText())) {
        if (StringsKt.contains(hostName, " ", false)) {
              MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(2131952104),
              activity.getResources().getString(2131952100), null);
          return;
        }
        if (!StringsKt.contains(hostName, "\\", false) && !StringsKt.contains(hostName, "/", false)) {
          if (!StringsKt.contains(shareField.getText(), "\\", false)
              && !StringsKt.contains(shareField.getText(), "/", false)) {
            AlertBuilder builder = new AlertBuilder(dialog.getContext());
            builder.content(2131953740);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.autoDismiss = false;
            AlertDialog2 progress = new AlertDialog2(builder);
                  // ConnectionTestTask shows its own progress dialog while it tests the share.
            MultiModeHelper.sizeDialog(progress);
            AlbumEntry entry = new AlbumEntry(hostName,
                StringsKt.trim(shareField.getText().toString()).toString(),
                StringsKt.trim(userField.getText().toString()).toString(),
                StringsKt.trim(passwordField.getText().toString()).toString(),
                StringsKt.trim(domainField.getText().toString()).toString(), null, 96);
            ConnectionTestTask check = new ConnectionTestTask(listHost, entry, existing);
            check.execute();
            dialog.dismiss();
            return;
          }
              MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(2131952104),
              activity.getResources().getString(2131952102), null);
          return;
        }
          MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(2131952104),
            activity.getResources().getString(2131952099), null);
        return;
      }
    }
    MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(2131952104),
        activity.getResources().getString(2131952071), null);
  }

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
    if (Log.isLoggable(tag, 3)) {
      Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + backend);
    }
    store.inTransaction(new EventStoreFunction(store, event, target, (byte) 2));
    scheduler.workScheduler.schedule(target, 1, false);
    return null;
  }

  @Override
  public void accept(Object o) {
    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
    MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) second;
    MediaLoadData loadData = (MediaLoadData) third;
    ((MediaSourceEventListener) o).onDownstreamFormatChanged(dispatcher.windowIndex, periodId, loadData);
  }

  /** Collects dropped-event counts per log source from the cursor and builds the metrics snapshot. */
  @Override
  public Object apply(Object o) {
    EventDatabase store = (EventDatabase) first;
    HashMap countsBySource = (HashMap) second;
    MetricsBuilder metrics = (MetricsBuilder) third;
    ArrayList sourceMetrics = (ArrayList) metrics.sourceMetrics;
    Cursor cursor = (Cursor) o;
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
              "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
        }
      }
      long count = cursor.getLong(2);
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
      sourceMetrics.add(new SourceMetrics(key, Collections.unmodifiableList(value)));
    }
    long now = store.clock.getTime();
    SQLiteDatabase database = store.getDatabase();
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
    long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
    long maxBytes = StoreConfig.DEFAULT.maxStorageSize;
    StorageUsage usage = new StorageUsage(usedBytes, maxBytes);
    metrics.storageMetrics = new GlobalMetrics(usage);
    metrics.namespace = (String) store.namespaceSupplier.get();
    return new ClientMetricsSnapshot((TimeWindow) metrics.timeWindow, Collections.unmodifiableList(sourceMetrics),
        (GlobalMetrics) metrics.storageMetrics, (String) metrics.namespace);
  }

  @Override
  public void onSelection(AlertDialog2 dialog, int index) {
    String[] values = (String[]) first;
    BaseSlideshowSettingsActivity activity = (BaseSlideshowSettingsActivity) second;
    String key = (String) third;
    if (index >= 0 && index < values.length) {
      SharedPreferences prefs = activity.prefs;
      SharedPreferences.Editor editor = prefs.edit().putString(key, values[index]);
      if (key.equals("weatherProvider")) {
        editor.remove("lastCurrent");
        editor.remove("lastCurrentConditions");
        editor.remove("lastWeather");
      }
      editor.apply();
      activity.setResult(-1);
      activity.refreshRows();
      SlideshowOverlayPreviewView overlayPreview = activity.overlayPreview;
      if (overlayPreview != null) {
        overlayPreview.refreshWidgets();
      }
    }
    dialog.dismiss();
  }

  @Override
  public Object resolve(FutureCompleter completer) {
    byte kind = this.kind;
    DirectExecutor direct = DirectExecutor.INSTANCE;
    switch (kind) {
      case 5:
        {
          JobContext context = (JobContext) first;
          LaunchOption option = (LaunchOption) second;
          SuspendBlock block = (SuspendBlock) third;
          WorkJob job = (WorkJob) context.get(JobKeys.JOB);
          JobCanceller canceller = new JobCanceller(job, (byte) 1);
          ObservableFuture cancellation = completer.cancellationFuture;
          if (cancellation != null) {
            cancellation.addListener(canceller, direct);
          }
          return CoroutineLauncher.launch(Scopes.of(context), null, option,
              new FutureBlock(block, completer, null, (byte) 11), 1);
        }
      default:
        {
          Executor executor = (Executor) first;
          String tag = (String) second;
          WorkBlock work = (WorkBlock) third;
          AtomicBoolean cancelled = new AtomicBoolean(false);
          CancelFlagSetter setter = new CancelFlagSetter(cancelled, (byte) 0);
          ObservableFuture cancellation = completer.cancellationFuture;
          if (cancellation != null) {
            cancellation.addListener(setter, direct);
          }
          executor.execute(new CompleterTask(cancelled, completer, work, (byte) 0));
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
              String token = ((InstallationToken) tokenTask.getResult()).token;
              client.setHeaders(connection, (String) idTask.getResult(), token);
            } catch (IOException e) {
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
          if (task.isSuccessful()) {
            completion.setResult(task.getResult());
          } else if (task.getException() != null) {
            completion.setException(task.getException());
          } else if (done.getAndSet(true)) {
            cancellation.cancel();
          }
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
    for (int i = 0; i < group.length; i++) {
      builder.add(new TrackCandidate(rendererIndex, group, i, parameters, support[i], preferredLanguage, selectedLanguage));
    }
    return builder.build();
  }

  /** Wraps the upstream source in a disk cache unless caching is turned off in the preferences. */
  @Override
  public DataSource createDataSource() {
    Context context = (Context) first;
    DataSource.Factory upstream = (DataSource.Factory) second;
    CacheDataSource.EventListener listener = (CacheDataSource.EventListener) third;
    if ("none".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("photo_cache_size", "normal"))) {
      return upstream.createDataSource();
    }
    try {
      Cache cache = VideoPreloadHelper.getVideoCache(context);
      DataSource source = upstream.createDataSource();
      CacheDataSink sink = source == null ? null : new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE);
      return new CacheDataSource(cache, source, new FileDataSource(), sink, 2, listener);
    } catch (Exception e) {
      Logger6.warn("Unable to initialize video cache; using upstream data source", e);
      return upstream.createDataSource();
    }
  }

  @Override
  public Operation invoke() {
    Context context = (Context) first;
    String name = (String) second;
    PeriodicWorkRequest spec = (PeriodicWorkRequest) third;
    WorkManager manager = WorkManager.getInstance(context);
    return manager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.REPLACE, spec);
  }
}
