package unnamed;

import androidx.work.Worker;

import com.bravazo.sharedlibrary.weather.WeatherForcasts;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;

/**
 * The kind byte selects which value invoke returns. Any kind not listed throws
 * IllegalStateException.
 */
public final class DefaultValueSupplier implements Function0 {
   public final byte kind;

   public DefaultValueSupplier(Worker worker) {
      // Kind 11 has no case and falls to the default branch. Invoking an instance built from a
      // Worker always throws the foreground-info error.
      this.kind = 11;
   }

   @Override
   public Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.kind) {
         case 0:
            return unit;
         case 1:
            return false;
         case 2:
            return new WrappedValue(InitialValue.DEFAULT);
         case 3:
            return EglUtils.createDefault();
         case 4:
            return new MapHolder(new LinkedHashMap<>());
         case 5:
            return null;
         case 6:
            return PresetValues.DEFAULT;
         case 7:
            // Each call returns a new client built from the shared client's builder, with its own
            // timeout.
            HttpClientBuilder builder = HttpSupport.httpClient.newBuilder();
            TimeUnit.SECONDS.getClass();
            builder.timeoutMillis = Durations.checkDuration(20L);
            return new HttpClient(builder);
         case 8:
            return true;
         case 9:
            return unit;
         case 10:
            return WeatherForcasts.newInstance();
         default:
            throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
      }
   }

   public DefaultValueSupplier(byte kind) {
      this.kind = kind;
   }
}
