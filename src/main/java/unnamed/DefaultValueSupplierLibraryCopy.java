package unnamed;
import androidx.work.Worker;
import com.bravazo.sharedlibrary.weather.WeatherForcasts;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;

/**
 * Library copy: the kinds of DefaultValueSupplier that were library code merged in by R8 (2 a
 * Compose state holder's initial value, 4 a map holder, 6 preset values, 7 an OkHttp client with a
 * 20 s timeout, 10 a forecasts holder). Nothing in the app builds them.
 */
public final class DefaultValueSupplierLibraryCopy implements Function0 {
   public final byte kind;

   public DefaultValueSupplierLibraryCopy(byte kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      switch(this.kind) {
         case 2:
            return new WrappedValue(InitialValue.DEFAULT);
         case 4:
            return new MapHolder(new LinkedHashMap<>());
         case 6:
            return PresetValues.DEFAULT;
         case 7:
            // Each call returns a new client built from the shared client's builder, with its own
            // timeout.
            HttpClientBuilder builder = HttpSupport.httpClient.newBuilder();
            TimeUnit.SECONDS.getClass();
            builder.timeoutMillis = Durations.checkDuration(20L);
            return new HttpClient(builder);
         case 10:
            return WeatherForcasts.newInstance();
         default:
            return null;
      }
   }
}
