package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;

import com.bravazo.sharedlibrary.CacheRegistry;
import com.bravazo.sharedlibrary.ServerRegistry;
import com.bravazo.sharedlibrary.VideoCacheProvider;
import com.bravazo.sharedlibrary.settings.SettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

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
public final class MultiPurposeAction implements GuardedSection, ValueConsumer, ValueFunction, SourceFactory,
    CompleterResolver, TaskContinuation, TrackInfoFactory, ButtonCallback, OperationSupplier, SelectionCallback {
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
  public void onClick(PopupDialog dialog, DialogButton button) {
    Context activity = (Activity) first;
    ServerEntry existing = (ServerEntry) second;
    ServerListHost listHost = (ServerListHost) third;
    EditText hostField = (EditText) dialog.view.findViewById(2131362666);
    EditText shareField = (EditText) dialog.view.findViewById(2131362669);
    EditText userField = (EditText) dialog.view.findViewById(2131362670);
    EditText passwordField = (EditText) dialog.view.findViewById(2131362667);
    EditText domainField = (EditText) dialog.view.findViewById(2131362664);
    String hostName = StringHelpers.trim(hostField.getText().toString()).toString();
    Semaphore semaphore = SharedLocks.semaphore;
    ServerEntry duplicate = ServerRegistry.findExisting(activity, hostName,
        StringHelpers.trim(shareField.getText().toString()).toString());
    if (duplicate != null && existing == null) {
      boolean enabled = DialogSettings.enabled;
      DialogHelper.showMessage(dialog.getContext(), activity.getResources().getString(2131952104),
          activity.getResources().getString(2131951886, duplicate.toString()), null);
      return;
    }
    if (!StringHelpers.isBlank(hostName)) {
      if (!StringHelpers.isBlank(shareField.getText())) {
        if (StringHelpers.contains(hostName, " ", false)) {
          boolean enabled = DialogSettings.enabled;
          DialogHelper.showMessage(dialog.getContext(), activity.getResources().getString(2131952104),
              activity.getResources().getString(2131952100), null);
          return;
        }
        if (!StringHelpers.contains(hostName, "\\", false) && !StringHelpers.contains(hostName, "/", false)) {
          if (!StringHelpers.contains(shareField.getText(), "\\", false)
              && !StringHelpers.contains(shareField.getText(), "/", false)) {
            DialogBuilder builder = new DialogBuilder(dialog.getContext());
            builder.content(2131953740);
            builder.cancelable = false;
            builder.cancelOnTouchOutside = false;
            builder.autoDismiss = false;
            PopupDialog progress = new PopupDialog(builder);
            boolean enabled = DialogSettings.enabled;
            DialogHelper.show(progress);
            ServerEntry entry = new ServerEntry(hostName,
                StringHelpers.trim(shareField.getText().toString()).toString(),
                StringHelpers.trim(userField.getText().toString()).toString(),
                StringHelpers.trim(passwordField.getText().toString()).toString(),
                StringHelpers.trim(domainField.getText().toString()).toString(), null, 96);
            new ServerCheckTask(dialog, listHost, entry, progress, existing).start();
            return;
          }
          boolean enabled = DialogSettings.enabled;
          DialogHelper.showMessage(dialog.getContext(), activity.getResources().getString(2131952104),
              activity.getResources().getString(2131952102), null);
          return;
        }
        boolean enabled = DialogSettings.enabled;
        DialogHelper.showMessage(dialog.getContext(), activity.getResources().getString(2131952104),
            activity.getResources().getString(2131952099), null);
        return;
      }
    }
    boolean enabled = DialogSettings.enabled;
    DialogHelper.showMessage(dialog.getContext(), activity.getResources().getString(2131952104),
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
    SourceEventDispatcher dispatcher = (SourceEventDispatcher) first;
    PeriodId periodId = (PeriodId) second;
    LoadData loadData = (LoadData) third;
    ((SourceEventListener) o).onSourceEvent(dispatcher.windowIndex, periodId, loadData);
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
  public void onSelection(PopupDialog dialog, int index) {
    String[] values = (String[]) first;
    SettingsActivity activity = (SettingsActivity) second;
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
      activity.updateSummaries();
      SlideshowOverlayPreviewView overlayPreview = activity.overlayPreview;
      if (overlayPreview != null) {
        overlayPreview.refresh();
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
  public TrackInfoList create(int rendererIndex, TrackGroupInfo group, int[] support) {
    SelectorParameters parameters = (SelectorParameters) first;
    String preferredLanguage = (String) second;
    String selectedLanguage = (String) third;
    ListBuilder builder = Lists.builder();
    for (int i = 0; i < group.length; i++) {
      builder.add(new TrackCandidate(rendererIndex, group, i, parameters, support[i], preferredLanguage, selectedLanguage));
    }
    return builder.build();
  }

  /** Wraps the upstream source in a disk cache unless caching is turned off in the preferences. */
  @Override
  public StreamSource createSource() {
    Context context = (Context) first;
    SourceFactory upstream = (SourceFactory) second;
    CacheEventListener listener = (CacheEventListener) third;
    AtomicBoolean active = PlaybackFlags.active;
    if ("none".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("photo_cache_size", "normal"))) {
      return upstream.createSource();
    }
    try {
      Set entries = CacheRegistry.entries;
      MediaCache cache = VideoCacheProvider.getCache(context);
      StreamSource source = upstream.createSource();
      CacheSink sink = source == null ? null : new CacheSink(cache);
      return new CachingSource(cache, source, new FileSource(false), sink, listener, 2);
    } catch (Exception e) {
      MediaLog.warn("Unable to initialize video cache; using upstream data source", e);
      return upstream.createSource();
    }
  }

  @Override
  public WorkOperation apply() {
    Context context = (Context) first;
    String name = (String) second;
    JobSpec spec = (JobSpec) third;
    JobManager manager = JobManager.getInstance(context);
    return JobEnqueuer.enqueue(manager, name, spec);
  }
}
