package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SettingsDownloadActivity;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function0;
import androidx.core.util.Pools;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.drew.imaging.riff.RiffHandler;
import com.drew.lang.ByteArrayReader;
import com.drew.lang.RandomAccessReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import java.io.DataInputStream;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Library copies R8 had merged into AnalyticsState, which nothing in the app builds or calls: a Compose node vector (kind 3), a locked record table (kind 12), a font lookup pool (kind 28), Firebase analytics' connector listener (kind 26), Media3's video renderer event dispatcher (kind 19), RevenueCat's event invoker, a script scope's prototype factory, Play services' task-completion listener removal and a source handle getter. Moved here from AnalyticsState; this copy stays out of the build.
 */
final class AnalyticsStateLibraryCopy
{
  public final byte kind;
  public Object first;
  public Object second;

  // The constructor cases of the kinds above (AnalyticsState(byte kind)).
  AnalyticsStateLibraryCopy(byte kind)
  {
    this.kind = kind;
    switch (kind)
    {
    case 3: 
      this.first = new NodeVector(new UiNode[16]);
      return;

    case 12: 
      this.first = new ReentrantLock();
      this.second = new HashMap<>();
      return;
    }
  }

  public AnalyticsStateLibraryCopy(FontRepository pool)
  {
    this.kind = (byte) 28;
    this.second = new LookupTable();
    this.first = pool;
    RuntimeChecks.verify();
  }
  
  public AnalyticsStateLibraryCopy(AppMeasurementSdk sdk, ConnectorListener listener)
  {
    this.kind = (byte) 26;
    this.second = listener;
    sdk.a(new AnalyticsEventForwarder(this));
    this.first = new HashSet<>();
  }

  public AnalyticsStateLibraryCopy(Handler handler, VideoRendererEventListener listener)
  {
    this.kind = (byte) 19;
    // When listener is null the handler is dropped, so postTo and notifyLocked post nothing. A
    // null handler with a non-null listener throws NullPointerException here.
    if (listener != null) {
      handler.getClass();
    } else {
      handler = null;
    }
    this.first = handler;
    this.second = listener;
  }

  public void invokeWith(String source, String event, ResultHandler onResult, Function0 onError, EventOptions options)
  {
    // This works as a null check: a null event throws NullPointerException before invoke is
    // reached.
    event.getClass();
    ((ValueConverter) this.first).invoke(event, new EventCallback(this, source, options, onResult, onError));
  }
  
  public void postTo(ListenerEvent event)
  {
    Handler handler = (Handler) this.first;
    if (handler != null) {
      handler.post(new EventRunnable(this, event, (byte) 8));
    }
  }

  
  @Override
  public ScriptContext create(ScriptValue value)
  {
    ScriptContext context = ((ScriptContext) this.first).copy();
    context.set((String) this.second, value);
    return context;
  }

  
  public ArrayList snapshotValues()
  {
    ReentrantLock lock = (ReentrantLock) this.first;
    lock.lock();
    try
    {
      return new ArrayList<>(((HashMap) this.second).values());
    }
    finally
    {
      lock.unlock();
    }
  }

  
  @Override
  public void onComplete(BackgroundTask task)
  {
    ListenerRegistry registry = (ListenerRegistry) this.first;
    PendingCompletion completion = (PendingCompletion) this.second;
    synchronized (registry.lock)
    {
      registry.listeners.remove(completion);
      return;
    }
  }

  
  public void notifyLocked(DecoderCounters stats)
  {
    // Entering the monitor publishes the counters' latest values before posting.
    synchronized (stats) {}
    Handler handler = (Handler) this.first;
    if (handler != null) {
      handler.post(() -> ((VideoRendererEventListener) this.second).onVideoDisabled(stats));
    }
  }

  
  public RecordEntry getEntry(Long id)
  {
    ReentrantLock lock = (ReentrantLock) this.first;
    lock.lock();
    try
    {
      return (RecordEntry) ((HashMap) this.second).get(id);
    }
    finally
    {
      lock.unlock();
    }
  }

  
  public SourceHandle getFirst()
  {
    return (SourceHandle) this.first;
  }
}
