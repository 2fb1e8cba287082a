/*
 * Answers one question for an automatic upload: should it stop now? It folds a sync cancellation
 * flag, the network policy for the wifiOnly setting and a stored preference into a single boolean
 * check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravazo.skyfolio.SyncService;

import java.util.function.BooleanSupplier;

public final class AutoUploadCondition implements BooleanSupplier {
   public final Context context;
   public final TypedHolder3 syncState;
   public final SharedPreferences preferences;
   public final boolean wifiOnly;

   public AutoUploadCondition(TypedHolder3 syncState, Context context, boolean wifiOnly, SharedPreferences preferences) {
      this.syncState = syncState;
      this.context = context;
      this.wifiOnly = wifiOnly;
      this.preferences = preferences;
   }

   @Override
   public final boolean getAsBoolean() {
      boolean shouldStop;
      // Stop (true) if the sync is cancelled, if the network isn't allowed under wifiOnly, or if
      // the autoupload preference is off; an absent preference counts as off.
      if (((SyncCheck)this.syncState.delegate).isCancelled() || !SyncService.isNetworkAllowed(this.context, this.wifiOnly) || !this.preferences.getBoolean("autoupload", false)) {
         shouldStop = true;
      } else {
         shouldStop = false;
      }

      return shouldStop;
   }
}
