/*
 * Implements several Firebase callbacks in one class, with kind choosing the behaviour:
 * resolveComponent maps a component request to an executor or a registrar-built object,
 * transformResult completes a settings task, loadSettings returns the current listener, and
 * onFailure logs settings fetch errors.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The instance kinds of Dispatcher3, moved here verbatim: Firebase component registrar lookups
 * (executors, installations, sessions) and Crashlytics settings callbacks. No app code constructs
 * a Dispatcher3. Left out of the build.
 */
public final class Dispatcher3LibraryCopy implements ComponentSource, FailureHandler, TaskContinuation, ListenerFactory {
   public final byte kind;

   public Dispatcher3LibraryCopy(byte kind) {
      this.kind = kind;
   }

   @Override
   public ListenerResult loadSettings(Request2 call) {
      // Returns the current ListenerSource's listener, or ListenerResult.NONE when there is no
      // current source; the call argument is not read.
      ListenerSource source = ListenerSource.current();
      if (source != null) {
         return source.listener();
      }
      return ListenerResult.NONE;
   }

   @Override
   public cwa transformResult(Object result) {
      // Kind 10 expects a ConfigSnapshot3 and any other kind a ConfigSnapshot; a wrong type throws
      // ClassCastException, and both branches complete with null.
      switch (this.kind) {
         case 10: {
            ConfigSnapshot3 snapshot = (ConfigSnapshot3)result;
            return TaskResults.completed(null);
         }
         default: {
            ConfigSnapshot settingsData = (ConfigSnapshot)result;
            return TaskResults.completed(null);
         }
      }
   }

   @Override
   public void onFailure(Exception e) {
      Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
   }

   @Override
   public Object resolveComponent(RequestBuilder request) {
      // Kinds 0 and 1 give scheduled executors from ExecutorsRegistrar, 2 the UiExecutor instance,
      // 9 and 13 their registrar factories, and every other kind FirebaseSessionsRegistrar.a.
      switch (this.kind) {
         case 0:
            return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
         case 1:
            return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
         case 2: {
            LazyValue lazy = ExecutorsRegistrar.a;
            return UiExecutor.INSTANCE;
         }
         case 9:
            return FirebaseInstallationsRegistrar.a(request);
         case 13:
            return FirebaseSessionsRegistrar.b(request);
         default:
            return FirebaseSessionsRegistrar.a(request);
      }
   }

}
