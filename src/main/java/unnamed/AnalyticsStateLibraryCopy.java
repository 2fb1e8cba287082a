/*
 * Holds two untyped slots whose meaning is set by the kind byte each constructor stores: a node
 * vector (kind 3), a lock guarding a map (kind 12), a font pool with a lookup table (kind 28), a
 * listener set fed by a registered forwarder (kind 26), a handler and video listener pair (kind
 * 19), or a copied track group with its indices (kind 1). Each instance method casts first and
 * second to the types one particular kind stores, so a method only works on an instance built with
 * the matching kind. The nested callback retries trigger registrations with a doubling delay. The
 * nested dispatcher walks a layout tree recursively to deliver onPositioned callbacks.
 */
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
 * Library copies R8 had merged into AnalyticsState, which nothing in the app builds or calls: a Compose node vector (kind 3), a locked record table (kind 12), a font lookup pool (kind 28), Firebase analytics' connector listener (kind 26), Media3's video renderer event dispatcher (kind 19), RevenueCat's event invoker, a Media3 track selection definition (kind 1: a track group and its track indices), a script scope's prototype factory, Play services' task-completion listener removal and a source handle getter. Moved here from AnalyticsState; this copy stays out of the build.
 */
final class AnalyticsStateLibraryCopy
{
  /**
   * None of the methods check kind; they cast first and second directly, so a call that doesn't
   * match the instance's kind ends in a ClassCastException, or a NullPointerException where the
   * slot is empty.
   */
  public final byte kind;
  public Object first;
  public Object second;

  // The constructor cases of the kinds above (AnalyticsState(byte kind)).
  AnalyticsStateLibraryCopy(byte kind)
  {
    this.kind = kind;
    // Only kinds 3 and 12 fill any slot here; every other kind leaves both first and second null.
    switch (kind)
    {
    case 3: 
      this.first = new NodeVector(new UiNode[16]);
      return;

    case 12: 
      // Kind 12 keeps its record map in second behind this lock; snapshotValues and getEntry both
      // take the lock before reading the map.
      this.first = new ReentrantLock();
      this.second = new HashMap<>();
      return;
    }
  }

  public AnalyticsStateLibraryCopy(ItemGroup group, int[] indices)
  {
    this.kind = (byte) 1;
    this.first = FrozenList.copyOf(group);
    this.second = indices;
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
    // The listener is stored in second before the forwarder is registered, while the set in first
    // is assigned only after sdk.a returns.
    sdk.a(new AnalyticsEventForwarder(this));
    this.first = new HashSet<>();
  }

  public AnalyticsStateLibraryCopy(Handler handler, VideoRendererEventListener listener)
  {
    this.kind = (byte) 19;
    // getClass() acts as a null check, throwing when a listener comes without a handler; with no
    // listener the handler is dropped, so postTo and notifyLocked post nothing.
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
    // Throws on a null event before the converter in first is called.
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
      // Copying the values into a new list while the lock is held gives the caller a snapshot that
      // later map changes don't touch.
      return new ArrayList<>(((HashMap) this.second).values());
    }
    finally
    {
      lock.unlock();
    }
  }

  
  public void onComplete(BackgroundTask task)
  {
    ListenerRegistry registry = (ListenerRegistry) this.first;
    PendingCompletion completion = (PendingCompletion) this.second;
    // The pending completion is removed under the registry's own lock, the same monitor other
    // users of that listener list synchronize on.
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
      // Returns null when no entry is stored for the id.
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

/**
 * Library copy (Play services measurement): the callback of one trigger-URI registration, which
 * stores the trigger's source and time on success and retries with a doubling delay on failure.
 * R8 had merged it into AnalyticsState (trigger in first, registration target in second); nothing
 * in the app makes one, so this copy stays out of the build.
 */
static final class TriggerRegistrationCallback implements AsyncResultCallback
{
  public final Object trigger;
  public final Object target;

  public TriggerRegistrationCallback(Object trigger, Object target)
  {
    this.trigger = trigger;
    this.target = target;
  }

  @Override
  public void onFailure(Throwable error)
  {
    ToggleTarget target = (ToggleTarget) this.target;
    target.checkOnWorkerThread();
    ConsentManager manager = (ConsentManager) target.owner;
    target.registering = false;
    // The failed trigger goes back onto the pending list, so a later registration pass can send it
    // again.
    target.pendingTriggers().add((TriggerUri) this.trigger);
    int maxRetries = (Integer) ConfigFlags.maxTriggerRetries.get(null);
    // retryDelay doubles on each scheduled retry and success resets it to 1; with a maximum of 8
    // the delays run 1, 2, 4 and 8 seconds, and the next failure, at 16, resets the delay to 1 and
    // schedules nothing.
    if (target.retryDelay > maxRetries)
    {
      target.retryDelay = 1;
      Clock logger = manager.logger;
      ConsentManager.requireLoggerReady(logger);
      logger.warning.logArgs(Clock.wrap(manager.identity().appId()), Clock.wrap(error.toString()),
          "registerTriggerAsync failed. May try later. App ID, throwable");
      return;
    }
    Clock logger = manager.logger;
    ConsentManager.requireLoggerReady(logger);
    logger.warning.logFormat("registerTriggerAsync failed. App ID, delay in seconds, throwable", Clock.wrap(manager.identity().appId()),
        Clock.wrap(String.valueOf(target.retryDelay)), Clock.wrap(error.toString()));
    int delay = target.retryDelay;
    DelayedRunnable retry = target.retryRunnable;
    // The retry runnable is created once and reused for every later failure of this target.
    if (retry == null)
    {
      retry = new DelayedRunnable(target, manager, (byte) 1);
      target.retryRunnable = retry;
    }
    // retryDelay counts seconds; schedule takes milliseconds.
    retry.schedule(delay * 1000L);
    int current = target.retryDelay;
    target.retryDelay = current + current;
  }

  @Override
  public void onSuccess(Object result)
  {
    ToggleTarget target = (ToggleTarget) this.target;
    target.checkOnWorkerThread();
    ConsentManager manager = (ConsentManager) target.owner;
    MeasurementStore store = manager.store;
    ConsentManager.requireStoreReady(store);
    SparseArray sources = store.triggerSources();
    TriggerUri trigger = (TriggerUri) this.trigger;
    sources.put(trigger.source, trigger.timestamp);
    MeasurementStore currentStore = manager.store;
    ConsentManager.requireStoreReady(currentStore);
    // Keys and timestamps land at the same index in two parallel arrays, which is how they are
    // written into the stored bundle.
    int[] keys = new int[sources.size()];
    long[] timestamps = new long[sources.size()];
    int i = 0;
    while (i < sources.size())
    {
      keys[i] = sources.keyAt(i);
      timestamps[i] = (Long) sources.valueAt(i);
      i++;
    }
    Bundle bundle = new Bundle();
    bundle.putIntArray("uriSources", keys);
    bundle.putLongArray("uriTimestamps", timestamps);
    currentStore.triggerTimestamps.put(bundle);
    // Registration counts as finished only here, after the timestamps are saved, and the next
    // pending trigger is started last.
    target.registering = false;
    target.retryDelay = 1;
    Clock logger = manager.logger;
    ConsentManager.requireLoggerReady(logger);
    logger.verbose.logValue(trigger.uri, "Successfully registered trigger URI");
    target.registerNext();
  }
}

/**
 * Library copy of Compose UI's dispatch of onPositioned callbacks through a layout node tree.
 * Moved out of AnalyticsState, where R8 had merged it and nothing called it; the app has no
 * Compose layout, so this copy stays out of the build.
 */
static final class PositionedDispatch {
  private PositionedDispatch() {
  }

  public static void updateLayoutNodes(UiNode node)
  {
    // Only nodes whose positionAwareCount is above zero are visited, and the recursion into
    // children sits inside this check, so a subtree under a node with a zero count is skipped
    // entirely.
    if (node.positionAwareCount > 0)
    {
      NodeLayoutState state = node.layoutDelegate.layoutState;
      NodeLayoutState idle = NodeLayoutState.Idle;
      int i = 0;
      // Callbacks fire only for an idle, placed, active node with no measure or layout pending;
      // children are still visited when this test fails.
      if ((state == idle) && (!node.isMeasurePending()) && (!node.isLayoutPending()) && (!node.isDeactivated) && (node.isPlaced()))
      {
        ModifierChain chain = node.nodes;
        // Bit 0x100 marks position-aware fragments; the aggregate set on the head lets the whole
        // chain be skipped when no fragment carries it.
        if ((((BaseFragment) chain.head).getAggregateChildKindSet$ui_release() & 0x100) != 0) {
          for (BaseFragment fragment = (BaseFragment) chain.head; fragment != null; fragment = fragment.getChild$ui_release())
          {
            if ((fragment.getKindSet$ui_release() & 0x100) != 0)
            {
              BaseFragment current = fragment;
              NodeVector stack = null;
              // Walks each matching fragment depth first, using an explicit stack instead of
              // recursion for aggregate nodes with several matching delegates.
              while (current != null)
              {
                if ((current instanceof PositionObserverNode))
                {
                  PositionObserverNode observer = (PositionObserverNode) current;
                  observer.onPositioned(NodeUtils.requireCoordinator(observer, 256));
                }
                else if (((current.getKindSet$ui_release() & 0x100) != 0) && ((current instanceof AggregateNode)))
                {
                  BaseFragment child = ((AggregateNode) current).delegate;
                  int matches = 0;
                  for (; child != null; child = child.getChild$ui_release()) {
                    if ((child.getKindSet$ui_release() & 0x100) != 0)
                    {
                      // With matching delegates A, B and C: A becomes current; B pushes A and B
                      // and clears current; C is pushed too, and the loop then pops them one at a
                      // time.
                      if (++matches == 1)
                      {
                        current = child;
                      }
                      else
                      {
                        if (stack == null) {
                          stack = new NodeVector(new BaseFragment[16]);
                        }
                        if (current != null)
                        {
                          stack.add(current);
                          current = null;
                        }
                        stack.add(child);
                      }
                    }
                  }
                  // A single matching delegate is visited directly without using the stack.
                  if (matches == 1) {
                    continue;
                  }
                }
                // Takes the next fragment from the stack once the current one is handled; the
                // inner loop ends when current becomes null.
                current = NodeUtils.pop(stack);
              }
            }
            // Stops walking the chain once no later fragment carries the bit.
            if ((fragment.getAggregateChildKindSet$ui_release() & 0x100) == 0) {
              break;
            }
          }
        }
      }
      // The flag is cleared before the children are visited, whether or not this node's callbacks
      // ran.
      node.needsPositionedDispatch = false;
      NodeVector children = node.children();
      Object[] content = children.content;
      int size = children.size;
      for (; i < size; i++) {
        updateLayoutNodes((UiNode) content[i]);
      }
    }
  }
}
}
