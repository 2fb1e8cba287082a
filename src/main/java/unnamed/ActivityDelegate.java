/*
 * Adapts an AppContext to several host interfaces by forwarding views, lifecycle, back-press
 * dispatcher, saved state, view-model store and configuration listeners to that one object. The
 * activity, hostActivity and context fields all reference the constructor argument, so each of
 * them reaches the same instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class ActivityDelegate extends AbstractParcelCodec implements ConfigurationListenerHost, ViewModelStoreHost, BackPressedDispatcherHost, SavedStateHost, Completable {

   public final AppContext activity;
   public final AppContext hostActivity;
   public final Context context;
   public final Handler handler;
   public final DispatchState dispatchState;

   public ActivityDelegate(AppContext activity) {
      this.activity = activity;
      // new Handler() binds to the Looper of the constructing thread, so the delegate has to be
      // built on a thread that has one.
      Handler handler = new Handler();
      this.dispatchState = new DispatchState();
      this.hostActivity = activity;
      this.context = activity;
      this.handler = handler;
   }

   @Override
   public final void complete() {
   }

   @Override
   public final void addOnConfigurationChangedListener(Consumer2 listener) {
      this.activity.addOnConfigurationChangedListener(listener);
   }

   @Override
   public final View findViewById(int id) {
      return this.activity.findViewById(id);
   }

   @Override
   public final Lifecycle2 getLifecycle() {
      return this.activity.lifecycle;
   }

   @Override
   public final CallbackHandler getOnBackPressedDispatcher() {
      return this.activity.getOnBackPressedDispatcher();
   }

   @Override
   public final Attacher getSavedStateRegistry() {
      return this.activity.getSavedStateRegistry();
   }

   @Override
   public final ViewModelMap getViewModelStore() {
      return this.activity.getViewModelStore();
   }

   @Override
   public final boolean hasCapability() {
      Window window = this.activity.getWindow();
      return window != null && window.peekDecorView() != null;
   }

   @Override
   public final void removeOnConfigurationChangedListener(Consumer2 listener) {
      this.activity.removeOnConfigurationChangedListener(listener);
   }
}
