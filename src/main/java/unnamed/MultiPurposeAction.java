/*
 * Implements five unrelated callback interfaces in one class. Each callback method casts the three
 * captured values to the types it needs, so the values passed to the constructor must match
 * whichever interface the instance is handed to. The methods share no state beyond these fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

import com.bravazo.skyfolio.R;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.concurrent.Semaphore;

/**
 * Shared callback implementation; the three captured values depend on the callback in use,
 * and {@code kind} picks the variant where one callback type serves several uses. The library
 * copies R8 had merged in stand in MultiPurposeActionLibraryCopy, out of the build.
 */
public final class MultiPurposeAction implements Consumer, DataSource.Factory, DialogButtonCallback, Function0,
    SelectionCallback {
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
    // Here first is the activity, second is the entry being edited (null when adding a new one),
    // and third is the wizard that receives the result.
    Context activity = (Activity) first;
    AlbumEntry existing = (AlbumEntry) second;
    WizardActivity listHost = (WizardActivity) third;
    EditText hostField = (EditText) dialog.builder.view.findViewById(R.id.smb_host);
    EditText shareField = (EditText) dialog.builder.view.findViewById(R.id.smb_share);
    EditText userField = (EditText) dialog.builder.view.findViewById(R.id.smb_user);
    EditText passwordField = (EditText) dialog.builder.view.findViewById(R.id.smb_password);
    EditText domainField = (EditText) dialog.builder.view.findViewById(R.id.smb_domain);
    // The host is trimmed before both the duplicate lookup and the checks, so only inner spaces
    // are rejected later on.
    String hostName = StringsKt.trim(hostField.getText().toString()).toString();
    Semaphore semaphore = AlbumLock.semaphore;
    AlbumEntry duplicate = SmbConnections.findConnection(activity, hostName,
        StringsKt.trim(shareField.getText().toString()).toString());
    // The duplicate check applies only when adding, so an edit that matches an existing
    // connection, including itself, passes.
    if (duplicate != null && existing == null) {
      MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(R.string.error_generic_message),
          activity.getResources().getString(R.string.smb_server_exists, duplicate.toString()), null);
      return;
    }
    // The checks run in this order: host not blank, share not blank, no spaces in the host, no
    // slashes in the host, no slashes in the share. A blank host and a blank share both fall
    // through to the final host-required message.
    if (!StringsKt.isBlank(hostName)) {
      if (!StringsKt.isBlank(shareField.getText())) {
        if (StringsKt.contains(hostName, " ", false)) {
          MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(R.string.error_generic_message),
              activity.getResources().getString(R.string.smb_host_no_spaces), null);
          return;
        }
        // Both slash directions are rejected, so the host and the share have to be bare names.
        if (!StringsKt.contains(hostName, "\\", false) && !StringsKt.contains(hostName, "/", false)) {
          if (!StringsKt.contains(shareField.getText(), "\\", false)
              && !StringsKt.contains(shareField.getText(), "/", false)) {
            // ConnectionTestTask shows the progress dialog while it tests the share, then saves it
            // and tells the wizard, or shows why the test failed.
            AlbumEntry entry = new AlbumEntry(hostName,
                StringsKt.trim(shareField.getText().toString()).toString(),
                StringsKt.trim(userField.getText().toString()).toString(),
                StringsKt.trim(passwordField.getText().toString()).toString(),
                StringsKt.trim(domainField.getText().toString()).toString(), null, 96);
            ConnectionTestTask check = new ConnectionTestTask(listHost, entry, existing);
            check.execute();
            return;
          }
          MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(R.string.error_generic_message),
              activity.getResources().getString(R.string.smb_share_no_slashes), null);
          return;
        }
        MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(R.string.error_generic_message),
            activity.getResources().getString(R.string.smb_host_no_slashes), null);
        return;
      }
    }
    MultiModeHelper.showAlertDialog(dialog.getContext(), activity.getResources().getString(R.string.error_generic_message),
        activity.getResources().getString(R.string.smb_host_required), null);
  }

  @Override
  public void accept(Object listener) {
    // Forwards a downstream format change to each listener, using the window index taken from the
    // captured dispatcher.
    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
    MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) second;
    MediaLoadData loadData = (MediaLoadData) third;
    ((MediaSourceEventListener) listener).onDownstreamFormatChanged(dispatcher.windowIndex, periodId, loadData);
  }

  @Override
  public void onSelection(AlertDialog2 dialog, int index) {
    String[] values = (String[]) first;
    BaseSlideshowSettingsActivity activity = (BaseSlideshowSettingsActivity) second;
    String key = (String) third;
    // An out-of-range index, such as -1, saves nothing, but the dialog is still dismissed below.
    if (index >= 0 && index < values.length) {
      SharedPreferences prefs = activity.prefs;
      SharedPreferences.Editor editor = prefs.edit().putString(key, values[index]);
      // Changing the weather provider clears the three cached weather keys in the same edit, so
      // data from the previous provider is not reused.
      if (key.equals("weatherProvider")) {
        editor.remove("lastCurrent");
        editor.remove("lastCurrentConditions");
        editor.remove("lastWeather");
      }
      editor.apply();
      // -1 is Activity.RESULT_OK, which tells the caller that a setting changed.
      activity.setResult(-1);
      activity.refreshRows();
      // The overlay preview may be absent, so it is refreshed only when it exists.
      SlideshowOverlayPreviewView overlayPreview = activity.overlayPreview;
      if (overlayPreview != null) {
        overlayPreview.refreshWidgets();
      }
    }
    dialog.dismiss();
  }

  /** Wraps the upstream source in a disk cache unless caching is turned off in the preferences. */
  @Override
  public DataSource createDataSource() {
    Context context = (Context) first;
    DataSource.Factory upstream = (DataSource.Factory) second;
    CacheDataSource.EventListener listener = (CacheDataSource.EventListener) third;
    // Only the exact value "none" bypasses the cache, and a missing preference counts as "normal".
    if ("none".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("photo_cache_size", "normal"))) {
      return upstream.createDataSource();
    }
    try {
      Cache cache = VideoPreloadHelper.getVideoCache(context);
      DataSource source = upstream.createDataSource();
      // Without an upstream source there is nothing to write, so no sink is created and the cache
      // is only read.
      CacheDataSink sink = source == null ? null : new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE);
      // Flag 2 is CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, and cached data is read back through
      // a plain FileDataSource.
      return new CacheDataSource(cache, source, new FileDataSource(), sink, 2, listener);
    } catch (Exception e) {
      // Any failure while setting up the cache falls back to the uncached upstream source.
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
    // REPLACE cancels any periodic work already queued under the same name before this request is
    // enqueued.
    return manager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.REPLACE, spec);
  }
}
