/*
 * A consumer with two behaviours chosen by kind. Kind 0 passes a profiling result, together with
 * the stored name, to a result handler. Every other kind treats the value as an Integer status and
 * writes it, encoded as text, to a per-session file named by name. It is wired to its target
 * through the constructor.
 */
package unnamed;

import android.os.ProfilingResult;
import android.util.Log;

import j$.util.function.Consumer$_CC;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingConsumer implements Consumer {
   public final byte kind;
   public final Object target;
   public final String name;

   public ProfilingConsumer(byte kind, Object target, String name) {
      this.kind = kind;
      this.target = target;
      this.name = name;
   }

   @Override
   public final void accept(Object value) {
      byte kind = this.kind;
      String name = this.name;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((ProfilingResultHandler)target).onResult(name, (ProfilingResult)value);
            return;
         default:
            SessionMetadataHolder holder = (SessionMetadataHolder)target;
            // Here the value must be an Integer. Another type fails the cast, and null fails when
            // unboxed.
            Integer status = (Integer)value;
            MetadataStore store = holder.metadataStore;
            int statusValue = (Integer)status;
            ProfilingStatus profilingStatus = new ProfilingStatus(statusValue);
            ProfilingInfo info = new ProfilingInfo(profilingStatus);

            try {
               MetadataStore.Companion.getClass();
               String s = InfoSerializer.INSTANCE.encode(info);
               // The status is wrapped in ProfilingInfo, encoded by InfoSerializer, and written to
               // the "profiling-manager-info" file of session name.
               MetadataStore.writeTextFile(store.fileStore.getSessionFile(name, "profiling-manager-info"), s);
            } catch (IOException e) {
               // A write failure is logged as a warning and not rethrown, so the caller continues.
               Log.w("FirebaseCrashlytics", "Could not persist Profiling Manager info " + name, e);
               return;
            }
      }
   }

   public Consumer andThen(Consumer after) {
      byte kind = this.kind;
      // Chaining uses the library's default andThen, which runs this consumer and then after.
      return Consumer$_CC.$default$andThen(this, after);
   }
}
