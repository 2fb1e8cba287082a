/*
 * Acts as a no-argument function whose type byte picks what invoke builds for the owning
 * HostActivity. Type 0 returns HostActivity.createComponent. Type 1 returns a NavEventListener
 * already registered with the activity's navigation event dispatcher. Type 2 returns a
 * StateViewModelFactory seeded with the launch intent's extras. Any other value returns a
 * CallbackHandler that, on API 33 and above, is hooked to the activity lifecycle.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

public final class ComponentFactory implements Function0 {
  public final byte type;
  public final HostActivity owner;

  public ComponentFactory(
          HostActivity owner, byte type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (type) {
      case 0:
        return HostActivity.createComponent(owner);
      case 1:
        NavEventListener dispatcherOwner = new NavEventListener();
        ((HostActivity) owner).getNavigationEventDispatcher().register(dispatcherOwner);
        return dispatcherOwner;
      case 2:
        // A missing intent gives a null bundle instead of a failure.
        Bundle bundle = owner.getIntent() != null ? owner.getIntent().getExtras() : null;
        return new StateViewModelFactory(owner.getApplication(), owner, bundle);

      default:
        HostActivity owner = (HostActivity) this.owner;
        CallbackHandler handler = new CallbackHandler(new OwnerAction(owner, (byte) 1));
        // Below API 33 the handler is returned without any lifecycle registration.
        if (Build.VERSION.SDK_INT >= 33) {
          // Off the main thread, the registration is posted to the main looper and runs later. On
          // it, the observer is added at once.
          if (!AppUtils.equalsNullable(Looper.myLooper(), Looper.getMainLooper())) {
            new Handler(Looper.getMainLooper()).post(new RegistrationRunnable(owner, handler, (byte) 2));
          } else {
            owner.getLifecycle().addObserver((LifecycleObserver2) (source, event) ->
                HostActivity.handleLifecycleEvent(handler, owner, source, event));
          }
        }
        return handler;
    }
  }
}
