/*
 * Runs one of several small UI, cache and coroutine actions, chosen by a byte opcode and given two
 * untyped operands that each case casts to the types it needs. The constructors fix or take the
 * opcode and store the operands, and run() then switches on it. Case 14 keeps polling by
 * re-posting itself on ReviewState.handler until a review prompt is due or no longer wanted. It
 * shares ReviewState.pendingRequests and ReviewState.deadline with the rest of the review flow.
 * Case 19 blocks until a future completes and passes the outcome to a coroutine continuation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bravazo.sharedlibrary.TVReviewActivity;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.LocationMoveActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;

import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DispatchRunnable4 implements Runnable{
   /**
    * First operand; its runtime type depends on the opcode, and a mismatched pair fails with
    * ClassCastException when run() casts it.
    */
   public final Object first;

   public final Object second;

   /**
    * Selects the switch case in run(); it is final, so one instance always performs the same
    * action each time it runs.
    */
   public final byte opcode;

   /**
    * Dispatches on opcode. The app's opcodes and the future-await bridge (19) have their cases
    * here; the library copies' opcodes stand in DispatchRunnable4LibraryCopy, out of the build, so
    * any other opcode does nothing.
    */
   @Override
   public void run() {
      switch (this.opcode) {
        case 4: {
          AlbumSelector cmAlbumSelector = (AlbumSelector)this.first;
          // The pending reference is cleared before the finishing check, so it is dropped even
          // when no dialog is shown.
          cmAlbumSelector.pendingProgress = null;
          // Showing a dialog on a finishing or destroyed activity would attach it to a dead
          // window, so the dialog is skipped in that case.
          if (!cmAlbumSelector.isFinishing() && !cmAlbumSelector.isDestroyed()) {
            cmAlbumSelector.progressDialog = ProgressDialogs.show(cmAlbumSelector,(String)this.second);
          }
          break;
        }
        case 6: {
          Context context = ((SlideImageLoadTask)this.first).activity;
          GalleryActivity cmGalleryActivity = (GalleryActivity)context;
          int sdkVersion = SDKHelper.sdkVersion;
          boolean isDarkTheme = ThemeManager.isDarkModeActive(cmGalleryActivity);
          View backgroundView = ((ListItemViewHolder)this.second).container;
          // Dark mode gives the item container the gallery_item_background colour; any other theme
          // gives it black.
          if (isDarkTheme) {
            backgroundView.setBackgroundColor(context.getResources().getColor(R.color.gallery_item_background));
          } else {
            backgroundView.setBackgroundColor(context.getResources().getColor(R.color.black));
          }
          break;
        }
        case 9: {
          GalleryActivity refreshingActivity = (GalleryActivity)this.first;
          // Locking on the activity serialises this check with other code that changes refreshTask
          // under the same monitor.
          synchronized (refreshingActivity) {
            StartSlideshowTask refreshTask = ((GalleryActivity)this.first).refreshTask;
            AsyncTask startTask = (StartSlideshowTask)this.second;
            // Only the task still registered as the activity's refreshTask may start; a replaced
            // task falls through and nothing happens.
            if (refreshTask == startTask) {
              if (!startTask.isCancelled() && !((GalleryActivity)this.first).isFinishing() && !((GalleryActivity)this.first).isDestroyed()) {
                try {
                  ((StartSlideshowTask)this.second).execute();
                }
                catch (RuntimeException startError) {
                  ((GalleryActivity)this.first).clearMultiRefresh((StartSlideshowTask)this.second);
                  Object lock = ImageRepository.locationLock;
                  Logger6.error("Unable to start slideshow refresh",startError);
                }
              }
              else {
                ((GalleryActivity)this.first).clearMultiRefresh((StartSlideshowTask)this.second);
              }
            }
          }
          break;
        }
        case 10: {
          GalleryActivity dimmedActivity = (GalleryActivity)this.first;
          // Zero is View.VISIBLE; the screen is dimmed only while the given view is shown.
          if (((View)this.second).getVisibility() != 0) {
            return;
          }
          try {
            final WindowManager.LayoutParams attributes = dimmedActivity.getWindow().getAttributes();
            // The old brightness is saved before being set to 0.0f, so something else can restore
            // it later.
            dimmedActivity.originalBrightness = attributes.screenBrightness;
            attributes.screenBrightness = 0.0f;
            dimmedActivity.getWindow().setAttributes(attributes);
            break;
          }
          catch (Throwable th) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("",th);
            break;
          }
        }
        case 11: {
          LocationMoveActivity cmLocationMoveActivity = (LocationMoveActivity)this.first;
          AlertBuilder builder = new AlertBuilder(cmLocationMoveActivity);
          builder.title(R.string.move_failed_title);
          builder.content("An error occurred during the move: " + ((Throwable)this.second).getLocalizedMessage());
          builder.positiveText(R.string.button_ok);
          builder.positiveFocus = true;
          builder.onPositive = new TargetWrapper(this,(byte)0);
          // With cancel and outside-touch both off, the OK button is the only way to close the
          // dialog.
          builder.cancelable = false;
          builder.canceledOnTouchOutside = false;
          final AlertDialog2 dialog = new AlertDialog2(builder);
          MultiModeHelper.prepare(dialog);
          dialog.show();
          break;
        }
        case 14: {
          final long elapsedRealtime = SystemClock.elapsedRealtime();
          IdentityHashMap pendingRequests = ReviewState.pendingRequests;
          Activity activity2 = (Activity)this.second;
          Object registered = pendingRequests.get(activity2);
          ReviewRequest reviewRequest = (ReviewRequest)this.first;
          // Polling stops without posting again when another request replaced this one for the
          // activity, when the activity is going away, or when the deadline has passed.
          if (registered != reviewRequest || activity2.isFinishing() || activity2.isDestroyed() || elapsedRealtime >= ReviewState.deadline) {
            break;
          }
          boolean ready = !ReviewState.paused && activity2.getWindow().getDecorView().hasWindowFocus() && reviewRequest.readyCheck.isReady();
          Ref.ObjectRef focusTimer = reviewRequest.focusTimer;
          long n;
          // The window must hold focus without a break for 2000 ms. Losing readiness resets the
          // timer and checks again in 250 ms. For example, if focus began at 1000 and now is 1600,
          // focused is 600 and n is 1400, so the next check comes 1400 ms later.
          if (!ready) {
            focusTimer.element = null;
            n = 250L;
          }
          else {
            final Long focusStart = (Long)focusTimer.element;
            long longValue;
            if (focusStart != null) {
              longValue = focusStart;
            }
            else {
              focusTimer.element = elapsedRealtime;
              longValue = elapsedRealtime;
            }
            long focused = elapsedRealtime - longValue;
            n = 2000L - (focused < 0L ? 0L : focused);
            if (n < 0L) {
              n = 0L;
            }
          }
          if (n == 0L) {
            // Zeroing the deadline makes any later poll of any request stop at the deadline check,
            // so the prompt is tried once per deadline window.
            ReviewState.deadline = 0L;
            final boolean isTv = reviewRequest.isTv;
            if (!FeatureFlags.getBoolean("review_enabled")) {
              break;
            }
            if (!FeatureFlags.getBoolean("trial_reviews")) {
              IapManager a = IapManager2.helper;
              if (IapManager.isOnTrial(activity2)) {
                return;
              }
            }
            IapManager a2 = IapManager2.helper;
            if (!(IapManager.isOnTrial(activity2) || IapManager.isEntitled(activity2))) {
              break;
            }
            // A trial user is prompted only when billing is ready, a purchases instance exists,
            // the country is not IN and no IAP errors are recorded.
            if (IapManager.isOnTrial(activity2) && !(IapManager2.billingReady && IapManager2.purchasesInstance != null
                && !Intrinsics.areEqual(Locale.getDefault().getCountry(),"IN")
                && PreferenceManager.getDefaultSharedPreferences(activity2).getInt("iap_errors",0) <= 0)) {
              break;
            }
            Object systemService = activity2.getApplicationContext().getSystemService("connectivity");
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)systemService).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
              final long minScore = FeatureFlags.getLong("review_score");
              long n4;
              if (isTv && !ReviewUtils.canUseGooglePlay(activity2,isTv)) {
                n4 = FeatureFlags.getLong("review_interval");
              }
              else {
                long n3 = FeatureFlags.getLong("review_google_play_interval");
                Long n5 = n3;
                // A zero or negative remote value falls back to 3 periods, which is 3 × 2592000000
                // = 7776000000 ms.
                if (n3 <= 0L) {
                  n5 = null;
                }
                n4 = n5 != null ? n5.longValue() : 3L;
              }
              // Interval is counted in 30-day periods
              final long n6 = n4 * 2592000000L;
              final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity2);
              final long currentTimeMillis = System.currentTimeMillis();
              // The just-purchased flag is cleared on read, so it forces at most one prompt per
              // purchase.
              final boolean boolean1 = defaultSharedPreferences.getBoolean("just_purchased_iap",false);
              if (boolean1) {
                final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("just_purchased_iap",false);
                edit.apply();
              }
              // With no stored lastReviewTime, the default equals currentTimeMillis, so a user who
              // has never been prompted passes the time check.
              final long long1 = defaultSharedPreferences.getLong("lastReviewTime",currentTimeMillis);
              final long n7 = System.currentTimeMillis() - long1;
              Log.d(null,"Show review: " + n7);
              if (boolean1 || long1 == currentTimeMillis || n7 > n6) {
                final int int1 = defaultSharedPreferences.getInt("reviewScore2",0);
                Logger6.info("Show review, score: " + int1);
                // A fresh purchase skips the score threshold; otherwise reviewScore2 must reach
                // review_score.
                if (boolean1 || int1 >= minScore) {
                  if (isTv) {
                    // On TV, if purchase is required, the user must hold one of the listed
                    // entitlements before any prompt.
                    if (!FeatureFlags.getBoolean("review_require_purchase") || IapManager.isStandardOnly(activity2) || IapManager.isSubscribed(activity2) || IapManager.hasBusinessEntitlement(activity2)) {
                      if (FeatureFlags.getBoolean("review_tv_googleplay") && ReviewUtils.canUseGooglePlay(activity2,true)) {
                        ReviewUtils.showGooglePlayReview(activity2,true,(ReviewRequest)ReviewState.pendingRequests.get(activity2));
                      }
                      else {
                        // Only the in-app TV route writes lastReviewTime here, which starts the
                        // next interval.
                        final SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(activity2);
                        final long currentTimeMillis2 = System.currentTimeMillis();
                        final SharedPreferences.Editor edit2 = defaultSharedPreferences2.edit();
                        edit2.putLong("lastReviewTime",currentTimeMillis2);
                        edit2.apply();
                        final Intent intent = new Intent();
                        intent.setClass(activity2,TVReviewActivity.class);
                        ReviewUtils.addExtras(activity2,intent);
                        activity2.startActivity(intent);
                      }
                    }
                  }
                  else {
                    ReviewUtils.showGooglePlayReview(activity2,true,(ReviewRequest)ReviewState.pendingRequests.get(activity2));
                  }
                }
              }
            }
          }
          else {
            // Not yet due, so the same runnable is posted again after n ms with its operands
            // unchanged.
            ReviewState.handler.postDelayed(this,n);
          }
          break;
        }
        case 17: {
          // Errors from cache cleanup are logged and kept out of run(), so the caller's thread
          // carries on.
          try {
            ((ImageRepository)this.first).ensureFreeSpace((Context)this.second);
          }
          catch (Throwable cacheError) {
            Logger6.error("Unable to maintain photo cache",cacheError);
          }
          break;
        }
        case 19: {
          final Future future = (ListenableFuture)this.second;
          // Cancellation is checked first, so get() below is not reached for a future already
          // known to be cancelled.
          final boolean cancelled = future.isCancelled();
          final CancellableContinuation continuation = (CancellableContinuation)this.first;
          if (cancelled) {
            // A cancelled future cancels the continuation with no cause.
            continuation.cancel(null);
            break;
          }
          boolean interrupted = false;
          Object value;
          try {
            try {
              // Wait for the result without giving up on interrupts
              while (true) {
                try {
                  value = future.get();
                  break;
                }
                catch (InterruptedException e) {
                  interrupted = true;
                }
              }
            }
            finally {
              if (interrupted) {
                Thread.currentThread().interrupt();
              }
            }
          }
          catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // The failure cause is wrapped in a failed Result before resuming.
            continuation.resumeWith(ResultKt.createFailure(cause));
            return;
          }
          // A Kotlin Result holding a plain value means success, so the raw value resumes the
          // continuation normally.
          continuation.resumeWith(value);
          break;
        }
        case 20: {
          // Any failure while starting the preload is logged rather than thrown out of run().
          try {
            final VideoActivity cmCoilVideoActivity = (VideoActivity)((TargetWrapper)this.first).target;
            final Set knownKeys = VideoPlaybackHelper.knownKeys;
            VideoPreloadHelper.INSTANCE.startPreload(cmCoilVideoActivity, (String)this.second, (String)this.second, null, null);
          }
          catch (Throwable preloadError) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("",preloadError);
          }
          break;
        }
      }
   }

   /**
    * The first argument is stored in second and the second argument in first, so callers pass them
    * in the reverse of the field order.
    */
   public DispatchRunnable4(Object first ,Object second ,byte opcode) {
      super();
      this.opcode = opcode;
      this.second = first;
      this.first = second;
   }

   /**
    * Fixes opcode 4; message becomes the progress dialog text that case 4 shows.
    */
   public DispatchRunnable4(AlbumSelector albumSelector,String label,String message) {
      super();
      this.opcode = (byte)4;
      this.first = albumSelector;
      this.second = message;
   }

   /**
    * Stores the operands in field order with a caller-chosen opcode.
    */
   public DispatchRunnable4(byte opcode,Object first,Object second,boolean flag) {
      super();
      this.opcode = opcode;
      this.first = first;
      this.second = second;
   }

   /**
    * Fixes opcode 17, with the repository that case 17 cleans and the context it passes to
    * ensureFreeSpace.
    */
   public DispatchRunnable4(ImageRepository repository,Context context,String source) {
      super();
      this.opcode = (byte)17;
      this.first = repository;
      this.second = context;
   }
}
