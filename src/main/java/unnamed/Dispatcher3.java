/*
 * Static helpers that each throw one specific exception, so a call site can raise it in a single
 * call. throwIoException and throwFormattedIo raise a checked IOException without declaring it by
 * going through rethrow.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.util.Log;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.UnknownFieldException;

public final class Dispatcher3 {
   public static ApplicationExitInfo toExitInfo(Object value) {
      // An unchecked cast; a value of another type throws ClassCastException.
      return (ApplicationExitInfo)value;
   }

   public static void throwSignal() { throw new NoWhenBranchMatchedException(); }
   public static void throwIndexed(int index) { throw new UnknownFieldException(index); }
   public static void throwIllegalArgument(int suffix, Object value, String prefix) {
      // Message is prefix + value + suffix as a char. Example: prefix "Bad ", value 5, suffix '.'
      // gives "Bad 5.".
      throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append((char)suffix).toString()); }
   public static void throwIllegalState(Object name, String prefix) {
      throw new IllegalStateException(new StringBuilder(prefix).append(name).toString()); }
   public static void throwIoException(String msg) {
      // The IOException is caught at once and handed to rethrow, which throws the same object.
      // Callers therefore get a real IOException even though none is declared.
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

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast does nothing at runtime and the original throwable propagates.
      // The RuntimeException return type only lets callers write "throw rethrow(t)"; the method
      // never returns.
      throw (T) thrown;
   }
}
