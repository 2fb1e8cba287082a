/*
 * Base activity for the app's screens. On create it applies the dark theme and the secure flag,
 * then calls the base onCreate. It keeps a local broadcast receiver registered until destroy.
 * Resume, pause and user interaction are reported to an optional static tracker before the base
 * call. Every activity launch gets the no-animation flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.VideoActivity;

public abstract class LifecycleActivity extends BaseActivity {
   /**
    * Static and shared by all instances; while it is null, no notifications are sent.
    */
   public static ActivityTracker lifecycleListener;
   /**
    * Registered in createAndRegister and unregistered in onDestroy, so each creation must be
    * paired with a destroy.
    */
   public final ActionReceiver receiver = new ActionReceiver(this, (byte) 1);

   public static void addNoAnimationFlag(Intent intent) {
      if (intent != null) {
         // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; a null intent is passed on to the base call
         // unchanged.
         intent.addFlags(65536);
      }
   }

   @Override
   public final void applyToolbar(Toolbar toolbar) {
      super.applyToolbar(toolbar);
      if (toolbar != null) {
         ThemeManager.tintToolbar(toolbar);
      }

      // Gated to API 28 and up; false keeps the toolbar's children focusable when a touchscreen is
      // present.
      if (toolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         toolbar.setTouchscreenBlocksFocus(false);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Theme and secure flag are applied before createAndRegister runs the base onCreate, so they
      // are in place when the activity is built.
      ThemeManager.applyAlwaysDark(this);
      SDKHelper.applySecureFlag(this);
      createAndRegister(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 111 is KeyEvent.KEYCODE_ESCAPE, which acts as back and consumes the event on every screen
      // except SelectAlbumActivity.
      if (keyCode == 111 && !(this instanceof SelectAlbumActivity)) {
         this.onBackPressed();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public void onPause() {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
      // Locks only when the "lock" preference is true and both the current lock state and its
      // owner exist.
      if (preferences.getBoolean("lock", false)
         && LockScreenState.current() != null
         && LockScreenState.owner() != null) {
         LockScreenState.owner().lock();
      }

      pauseAndNotify();
   }

   @Override
   public final void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // On API 35 and up, edge-to-edge is turned off and an insets listener is set on the content
      // view, except on video and gallery screens.
      if (!(((Object) this) instanceof VideoActivity)
         && !(((Object) this) instanceof GalleryActivity)
         && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
         Checks.setEdgeToEdge(this.getWindow(), false);
         View content = this.findViewById(android.R.id.content);
         MultiplexListener listener = new MultiplexListener((byte) 0);
         ViewCompat.setOnApplyWindowInsetsListener(content, listener);
      }
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      boolean prepared = super.onPrepareOptionsMenu(menu);
      // Tinting after the base call also covers items it added; the base result is returned
      // unchanged.
      ThemeManager.tintMenuIcons(this, menu);
      return prepared;
   }

   @Override
   public void onResume() {
      // A pending purchase action is resumed on every screen but the video one, before the base
      // onResume.
      if (!(((Object) this) instanceof VideoActivity)) {
         IapManager.resumePendingAction(this);
      }

      resumeAndNotify();
   }

   @Override
   public final void onUserInteraction() {
      // The static field is read once, so the null check and the call see the same listener.
      ActivityTracker listener = lifecycleListener;
      if (listener != null) {
         listener.onInteraction(this);
      }

      super.onUserInteraction();
   }

   public final void createAndRegister(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Receives only broadcasts with IntentActions.broadcastAction, and only through the local
      // broadcast manager.
      IntentFilter filter = new IntentFilter(IntentActions.broadcastAction);
      LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
   }

   public final void pauseAndNotify() {
      ActivityTracker listener = lifecycleListener;
      if (listener != null) {
         listener.onPaused(this);
      }

      super.onPause();
   }

   public final void resumeAndNotify() {
      ActivityTracker listener = lifecycleListener;
      if (listener != null) {
         listener.onResumed(this);
      }

      super.onResume();
   }

   @Override
   public final void startActivity(Intent intent) {
      addNoAnimationFlag(intent);
      super.startActivity(intent);
   }

   @Override
   public final void startActivity(Intent intent, Bundle options) {
      addNoAnimationFlag(intent);
      // The caller's options bundle is not passed on; null goes to the base call instead.
      super.startActivity(intent, null);
   }

   @Override
   public final void startActivityForResult(Intent intent, int requestCode) {
      addNoAnimationFlag(intent);
      super.startActivityForResult(intent, requestCode);
   }

   @Override
   public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
      addNoAnimationFlag(intent);
      super.startActivityForResult(intent, requestCode, null);
   }

   @Override
   public final void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
      addNoAnimationFlag(intent);
      super.startActivityFromChild(child, intent, requestCode, null);
   }

   @Override
   public final void startActivityFromChild(Activity child, Intent intent, int requestCode) {
      addNoAnimationFlag(intent);
      super.startActivityFromChild(child, intent, requestCode);
   }
}
