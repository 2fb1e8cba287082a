package unnamed;

import android.app.ApplicationExitInfo;
import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.UnknownFieldException;

/**
 * One class serving several component roles, with behaviour chosen by kind.
 */
public final class Dispatcher3 implements ComponentSource, FailureHandler, TaskContinuation, ListenerFactory {
   public final byte kind;

   public Dispatcher3(byte kind) {
      this.kind = kind;
   }

   public static ApplicationExitInfo toExitInfo(Object value) {
      return (ApplicationExitInfo)value;
   }

   /**
    * Every helper below always throws. Their void return means callers still need their own
    * control flow after the call.
    */
   public static void throwSignal() { throw new NoWhenBranchMatchedException(); }
   public static void throwIndexed(int index) { throw new UnknownFieldException(index); }
   public static void throwIllegalArgument(int suffix, Object value, String prefix) {
      // suffix is appended as a char: prefix "bad ", value 5 and suffix ')' give "bad 5)".
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append((char)suffix).toString()); }
   public static void throwIllegalState(Object name, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(name).toString()); }
   public static void throwIoException(String msg) {
      // Throws the checked IOException through rethrow without a throws clause; catch blocks for
      // IOException still catch it at runtime.
      try { throw new IOException(msg); } catch (Throwable t) { throw rethrow(t); } }
   public static void throwRuntime(String message, Throwable err) {
      throw new RuntimeException(message, err); }
   public static void throwFormattedIo(String fmt, Object[] args) {
      try { throw new IOException(String.format(fmt, args)); } catch (Throwable t) { throw rethrow(t); } }
   public static void wrapRuntime(Throwable err) {
      throw new RuntimeException(err); }
   public static void throwNoSuchElement() {
      throw new NoSuchElementException(); }
   public static void throwIllegalStateValue(Object v, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(v).toString().toString()); }
   public static void throwUnsupported(String op) {
      throw new UnsupportedOperationException(op); }
   public static void throwIllegalStateAppended(Object v, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(v).toString()); }

   @Override
   public ListenerResult loadSettings(Request2 call) {
      ListenerSource source = ListenerSource.current();
      // With no current source, NONE is returned instead of null.
      if (source != null) {
         return source.listener();
      }
      return ListenerResult.NONE;
   }

   @Override
   public cwa transformResult(Object result) {
      // Both kinds ignore the snapshot and complete with null.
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
      // Failures are only logged; nothing is rethrown.
      Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
   }

   @Override
   public Object resolveComponent(RequestBuilder request) {
      // Kinds 0 and 1 fetch different executors from the registrar. Kind 2 always returns
      // UiExecutor, whatever the lazy value is.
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

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable propagates unchanged and nothing
      // is ever returned.
      throw (T) thrown;
   }
}
