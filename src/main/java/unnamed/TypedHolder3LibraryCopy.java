/*
 * Holds a kind and a single delegate object; each constructor sets the delegate for its kind, and
 * each method casts the delegate to the type it needs, so calling a method on an instance of
 * another kind fails with ClassCastException. Kind 24 keeps per-purpose consent statuses in an
 * EnumMap that toString encodes as a string. Several methods lock a StateMachine's lock before
 * changing its results or bundle and calling evaluate, then release it in finally. Other methods
 * forward to a MediaCodec, a ContentResolver or a WebView provider factory, schedule time-field
 * focus runnables, merge fetch records against an LRU table, and send face detection requests at
 * most once per detector type every 30 seconds.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SidecarSubtitles$Entry;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsDisplayActivity;
import com.bravazo.skyfolio.SettingsSlideshowActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;
import com.takisoft.datetimepicker.widget.internal.NumericTextView;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import kotlin.jvm.functions.Function1;

/**
 * Library copies R8 had merged into TypedHolder3, which nothing in the app builds or calls:
 * Compose's animation specs and fling, Media3's codec buffer enqueuer and session config,
 * a bitmap pool, a content-resolver file opener, Play services' connection state machine,
 * blockstore call and consent settings, Play Billing's proxy activity result, ML Kit's face
 * detector options, androidx.webkit's provider factory boundary (WebViewProviderFactoryHolder
 * built it), a date-time picker's focus runnable and an LRU merge of fetch records. Moved here from
 * TypedHolder3; this copy stays out of the build.
 */
final class TypedHolder3LibraryCopy {
   public byte kind;
   public Object delegate;

    /**
     * The index is ignored; the delegate is returned for any index and must be the FloatSpec that
     * the float constructor stores.
     */
    @Override
   public AnimSpec get(int index) {
      return (FloatSpec)this.delegate;
   }

   TypedHolder3LibraryCopy(byte kind) {
      this.kind = kind;
      // Kinds 11, 16 and 24 each get their own empty delegate; any other kind gets an LruTable,
      // which is what mergeEntries reads.
      switch (kind) {
         case 11:
            this.delegate = new ModeTag((byte) 20);
            return;
         case 16:
            this.delegate = new SparseArray();
            return;
         case 24:
            this.delegate = new EnumMap(PurposeType.class);
            return;
         default:
            this.delegate = new LruTable(null);
      }
   }

   public String toString() {
      switch (this.kind) {
         case 24:
            // Kind 24 encodes "1" followed by one code per PurposeType in declaration order, so
            // the result is always one character plus one code per purpose; a purpose with no
            // entry is written as UNSET.
            StringBuilder builder = new StringBuilder("1");
            PurposeType[] purposes = PurposeType.values();
            int count = purposes.length;

            for(int i = 0; i < count; ++i) {
               PurposeType purpose = purposes[i];
               ConsentStatus status = (ConsentStatus)((EnumMap)this.delegate).get(purpose);
               if (status == null) {
                  status = ConsentStatus.UNSET;
               }

               builder.append(status.code);
            }

            return builder.toString();
         default:
            return super.toString();
      }
   }

   public void setSession(SessionConfig config) {
      MessageBinding binding = (MessageBinding)this.delegate;
      // The session is set before the listeners are notified, so each one sees the new config;
      // clearing the list and pending afterwards keeps later calls from notifying the same
      // listeners again.
      binding.session = config;
      Iterator iterator = ((LinkedList)binding.listeners).iterator();

      while(iterator.hasNext()) {
         Listener listener = (Listener)iterator.next();
         listener.notifyChange();
      }

      ((LinkedList)binding.listeners).clear();
      binding.pending = null;
   }

    @Override
   public SessionHandle createSession(SessionConfig config) {
      // The config is not used; the session is bound to this holder.
      return new PendingSession(this);
   }

    /**
     * flush, shutdown, start and reset do nothing for this holder.
     */
    @Override
   public void flush() {
   }

    @Override
   public void shutdown() {
   }

    @Override
   public void start() {
   }

   TypedHolder3LibraryCopy(String name, Pool pool) {
      this.kind = 3;
      this.delegate = new Pool(pool, (byte) 2);
   }

    @Override
   public void reset() {
   }

    @Override
   public void setParameters2(Bundle params) {
      MediaCodec codec = (MediaCodec)this.delegate;
      codec.setParameters(params);
   }

    /**
     * presentationTimeUs comes first here, but MediaCodec takes index, offset, size, time and
     * flags; the offset is always 0.
     */
    @Override
   public void queueInputBuffer2(long presentationTimeUs, int index, int size, int flags) {
      MediaCodec codec = (MediaCodec)this.delegate;
      codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

    @Override
   public void queueSecureBuffer(int index, le1 info, long presentationTimeUs, int flags) {
      MediaCodec codec = (MediaCodec)this.delegate;
      // The secure variant also fixes the offset at 0 and passes info.i through as the codec's
      // crypto info.
      codec.queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags);
   }

    @Override
   public UriSource openFile(Uri uri) {
      // Opening is deferred to the StreamOpener, which keeps the resolver and the URI.
      return new StreamOpener((ContentResolver)this.delegate, uri, (byte) 1);
   }

    @Override
   public Object getValue() {
      return ((Holder)this.delegate).value;
   }

    @Override
   public void handleResult(p31 result) {
      StateMachine machine = (StateMachine)this.delegate;
      Lock lock = machine.lock;
      // Storing the result and evaluating happen under one lock hold, so no other locked method
      // sees the new result before it is evaluated; finally releases the lock even if evaluate
      // throws.
      lock.lock();

      try {
         machine.pendingResult = result;
         machine.evaluate();
      } finally {
         lock.unlock();
      }

   }

    @Override
   public void onImageLoaded(Bitmap bitmap) {
   }

   /**
    * Each time field has its own runnable, and any pending run is cancelled first so repeated
    * calls never stack. Active and immediate runs it now, and for the hour view, only when that
    * view is focused, moves focus to the minute view; active alone posts it after 2000 ms;
    * inactive only cancels. Views other than these two are ignored.
    */
   public void updateFocus(NumericTextView view, boolean active, boolean immediate) {
      FocusHolder holder = (FocusHolder)this.delegate;
      View minuteView = holder.minuteView;
      NumericTextView hourView = holder.hourView;
      Runnable runnable;
      View nextFocus;
      if (view == hourView) {
         nextFocus = hourView.isFocused() ? minuteView : null;
         runnable = holder.hourRunnable;
      } else {
         if (view != minuteView) {
            return;
         }

         nextFocus = null;
         runnable = holder.minuteRunnable;
      }

      view.removeCallbacks(runnable);
      if (active) {
         if (immediate) {
            runnable.run();
            if (nextFocus != null) {
               nextFocus.requestFocus();
            }
         } else {
            view.postDelayed(runnable, 2000L);
         }
      }

   }

   public void setPurposeConsent(PurposeType purpose, int source) {
      ConsentStatus status;
      // Sources map as follows: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
      // INITIALIZATION, and any other value, for example 10, to UNSET; the result overwrites the
      // purpose's earlier status.
      switch(source) {
         case -30:
            status = ConsentStatus.TCF;
            break;
         case -20:
            status = ConsentStatus.API;
            break;
         case -10:
            status = ConsentStatus.MANIFEST;
            break;
         case 0:
            status = ConsentStatus.API;
            break;
         case 30:
            status = ConsentStatus.INITIALIZATION;
            break;
         default:
            status = ConsentStatus.UNSET;
      }

      ((EnumMap)this.delegate).put(purpose, status);
   }

   public void setPurposeStatus(PurposeType purpose, ConsentStatus status) {
      ((EnumMap)this.delegate).put(purpose, status);
   }

    @Override
   public void onActivityResult(Object result) {
      ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.delegate;
      ResultData data = (ResultData)result;
      Intent intent = data.intent;
      // The billing response code is read from the result intent, and the receiver gets it with
      // the intent's extras, or null extras when there is no intent.
      int responseCode = BillingUtil.getBillingResult(intent, "ProxyBillingActivityV2").responseCode;
      ResultReceiver receiver = activity.f;
      if (receiver != null) {
         Bundle extras;
         if (intent == null) {
            extras = null;
         } else {
            extras = intent.getExtras();
         }

         receiver.send(responseCode, extras);
      }

      int resultCode = data.resultCode;
      // -1 is Activity.RESULT_OK; any other result code, or a non-zero billing response code, only
      // adds a warning, and the activity finishes either way.
      if (resultCode != -1 || responseCode != 0) {
         BillingUtil.logWarning("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
      }

      activity.finish();
   }

    @Override
   public void restoreState(Bundle bundle) {
      StateMachine machine = (StateMachine)this.delegate;
      Lock lock = machine.lock;
      lock.lock();

      try {
         Bundle current = machine.bundle;
         // With no saved bundle the incoming one is adopted as is; otherwise its keys are copied
         // over the saved ones, replacing equal keys, and a null incoming bundle changes nothing.
         if (current == null) {
            machine.bundle = bundle;
         } else if (bundle != null) {
            current.putAll(bundle);
         }

         // Whatever the bundle case, pendingResult is set to p31.f and the machine is evaluated
         // again under the same lock.
         machine.pendingResult = p31.f;
         machine.evaluate();
      } finally {
         lock.unlock();
      }

   }

    @Override
   public Object fling(FlingTarget target, Float distance, Float velocity, Function1 onFrame, m97 continuation) {
      float distanceValue = distance.floatValue();
      float velocityValue = velocity.floatValue();
      AnimState state = AnimationDefaults.createDefaultState(0.0F, velocityValue, 28);
      // The target keeps the distance's size but takes the velocity's sign, so distance -120 with
      // velocity 800 flings toward 120; the animation state starts at 0 with the given velocity.
      float magnitude = Math.abs(distanceValue);
      return FlingAnimator.animate(target, Math.signum(velocityValue) * magnitude, distanceValue, state, (FloatPaintSpec)this.delegate, onFrame, continuation);
   }

    @Override
   public void accept(Object client, Object completion) {
      BlockstoreClientHost host = (BlockstoreClientHost)client;
      lp7 source = (lp7)completion;
      BinderStub callback = new BinderStub(source, (byte) 2);
      ServiceClient service = (ServiceClient)host.getService();
      StoreRequest request = (StoreRequest)this.delegate;
      // The parcel holds the interface token, then the callback binder, then the request, in that
      // order, and is sent with transaction code 13.
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
      int version = ParcelWriter.version;
      parcel.writeStrongBinder(callback);
      ParcelWriter.writeParcelable(parcel, request);
      service.transact(parcel, 13);
   }

   public Tag mergeEntries(AnalyticsState state, ItemFetchStats stats) {
      LruTable previous = (LruTable)this.delegate;
      ArrayList items = (ArrayList)state.items;
      // The merged table is sized to the incoming item count and holds one MergedRecord per item
      // key.
      LruTable merged = new LruTable(items.size());
      int size = items.size();

      for(int i = 0; i < size; ++i) {
         ItemRecord record = (ItemRecord)items.get(i);
         long key = record.key;
         CachedRecord cached = (CachedRecord)previous.get(key);
         long time;
         long recordSize;
         boolean flag;
         // A key with no cached entry takes time and size from the record itself with flag false;
         // a cached entry supplies its time and flag, and its size passes through stats.convert.
         if (cached == null) {
            time = record.updated;
            recordSize = record.size;
            flag = false;
         } else {
            time = cached.time;
            flag = cached.flag;
            recordSize = stats.convert(cached.size);
         }

         merged.put(record.key, new MergedRecord(record.key, record.updated, record.size, record.deleted, record.hidden, time, recordSize, flag, record.name, record.index, record.count, record.kind));
         boolean deleted = record.deleted;
         // Afterwards the previous table keeps a cached entry only for deleted records, so a key
         // that comes back undeleted starts fresh on the next merge.
         if (deleted) {
            previous.put(key, new CachedRecord(record.updated, record.flag, deleted));
         } else {
            previous.remove(key);
         }
      }

      return new Tag(merged, state);
   }

   public void startDetection(FaceOptionsInput options, DetectorType type, DetectionListener listener) {
      SysInfoCache builder = new SysInfoCache((byte) 14);
      // Each option equal to 2 turns on its full mode (all classifications, landmarks or contours,
      // or accurate speed); any other value turns it off or selects fast.
      if (options.classificationMode == 2) {
         builder.label = ClassificationType.ALL_CLASSIFICATIONS;
      } else {
         builder.label = ClassificationType.NO_CLASSIFICATIONS;
      }

      LandmarkMode landmarkMode;
      if (options.landmarkMode == 2) {
         landmarkMode = LandmarkMode.ALL_LANDMARKS;
      } else {
         landmarkMode = LandmarkMode.NO_LANDMARKS;
      }

      builder.source = landmarkMode;
      ContourMode contourMode;
      if (options.contourMode == 2) {
         contourMode = ContourMode.ALL_CONTOURS;
      } else {
         contourMode = ContourMode.NO_CONTOURS;
      }

      builder.flag = contourMode;
      DetectionSpeed speed;
      if (options.performanceMode == 2) {
         speed = DetectionSpeed.ACCURATE;
      } else {
         speed = DetectionSpeed.FAST;
      }

      builder.state = speed;
      builder.extra = options.minFaceSize;
      builder.holder = options.trackingEnabled;
      DisplayOptions detectorOptions = new DisplayOptions(builder);
      // The request is marked optional only for the optional-module create type.
      int optional = type == DetectorType.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 1 : 0;
      DetectorState state = (DetectorState)this.delegate;
      cwa idTask = state.idTask;
      HashMap lastTimes = state.lastLogTimes;
      long now = SystemClock.elapsedRealtime();
      // At most one dispatch per detector type every 30 seconds
      if (lastTimes.get(type) == null || now - (Long)lastTimes.get(type) > 30000L) {
         // The time is stored before dispatch, so a dispatch that later fails still holds off the
         // next one for this type for 30 seconds.
         lastTimes.put(type, now);
         TaskBundle bundle = new TaskBundle((byte) 18, false);
         LoaderHost host = new LoaderHost((byte) 21, false);
         host.payload = detectorOptions;
         host.listener = listener;
         bundle.callback = new DetectionCallback(host);
         DetectionRequest request = new DetectionRequest(bundle, optional);
         String key;
         // When idTask.g() is true, idTask.f() is used as the key; otherwise the key comes from
         // CacheKeyProvider for the state's name.
         if (idTask.g()) {
            key = (String)idTask.f();
         } else {
            String name = state.name;
            key = CacheKeyProvider.instance.keyFor(name);
         }

         TypeRegistry.execute(1, new DetectionRunnable(state, request, type, key, (byte) 15, false));
      }
   }

    @Override
   public WebViewProviderBoundaryInterface createWebView(WebView webView) {
      // Each boundary call forwards to the factory and passes the returned object, together with
      // the expected interface, through ke0.a before the cast.
      return (WebViewProviderBoundaryInterface) ke0.a(WebViewProviderBoundaryInterface.class,
              ((WebViewProviderFactoryBoundaryInterface)this.delegate).createWebView(webView));
   }

    @Override
   public ProfileStoreBoundaryInterface getProfileStore() {
      return (ProfileStoreBoundaryInterface) ke0.a(ProfileStoreBoundaryInterface.class,
              ((WebViewProviderFactoryBoundaryInterface)this.delegate).getProfileStore());
   }

    @Override
   public StaticsBoundaryInterface getStatics() {
      return (StaticsBoundaryInterface) ke0.a(StaticsBoundaryInterface.class,
              ((WebViewProviderFactoryBoundaryInterface)this.delegate).getStatics());
   }

    @Override
   public String[] getSupportedFeatures() {
      return ((WebViewProviderFactoryBoundaryInterface)this.delegate).getSupportedFeatures();
   }

    @Override
   public void hide() {
      ((HideableView)this.delegate).setVisibility(8);
   }

    @Override
   public void onConnectionSuspended(int cause) {
      StateMachine machine = (StateMachine)this.delegate;
      Lock lock = machine.lock;
      lock.lock();

      try {
         // If the machine is not yet suspended and its last result exists with c() true, it only
         // marks itself suspended and tells the secondary; the return still runs the finally
         // block, so the lock is released.
         if (!machine.suspended) {
            p31 last = machine.lastResult;
            if (last != null && last.c()) {
               machine.suspended = true;
               machine.secondary.notifySuspended(cause);
               return;
            }
         }

         // Otherwise the suspension goes to the primary, and both the last and the pending result
         // are cleared.
         machine.suspended = false;
         machine.primary.onConnectionSuspended(cause);
         machine.lastResult = null;
         machine.pendingResult = null;
      } finally {
         lock.unlock();
      }

   }

   TypedHolder3LibraryCopy(StoreClient client, StoreRequest request) {
      this.kind = 29;
      // The client is not kept; only the request is, and accept later writes it into the parcel.
      this.delegate = request;
   }

   TypedHolder3LibraryCopy(EnumMap statuses) {
      this.kind = 24;
      // The statuses go into a new map, so later changes to the caller's map do not reach this
      // holder.
      EnumMap copy = new EnumMap(PurposeType.class);
      this.delegate = copy;
      copy.putAll(statuses);
   }

   TypedHolder3LibraryCopy(float firstValue, float secondValue) {
      this.kind = 18;
      // The spec is built with 0.01 as its third argument and is what get returns for every index.
      this.delegate = new FloatSpec(firstValue, secondValue, 0.01F);
   }
}
