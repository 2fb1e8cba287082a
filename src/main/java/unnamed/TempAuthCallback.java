package unnamed;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Signs the photo service's video requests: as each transfer of the renderer's HTTP source
 * starts, the account's current token goes into its Authorization header (left off a URL that
 * carries tempauth unless the authenticate_when_tempauth flag is on).
 */
public final class TempAuthCallback implements TransferListener {
   public final Context context;
   public final DefaultRenderer operations;
   public final ImageRepository authOperations;

   public TempAuthCallback(Context context, DefaultRenderer operations, ImageRepository authOperations) {
      this.context = context;
      this.operations = operations;
      this.authOperations = authOperations;
   }

   @Override
   public void onBytesTransferred(DataSource source, DataSpec spec, boolean isNetwork, int bytes) {
   }

   @Override
   public void onTransferInitializing(DataSource source, DataSpec spec, boolean isNetwork) {
      try {
         // A URL carrying a tempauth parameter skips the header unless the flag forces
         // authentication anyway.
         if (!spec.uri.toString().contains("&tempauth=") || FeatureFlags.isEnabled("authenticate_when_tempauth")) {
            // Logs the milliseconds left before the session expires, which is negative once
            // expired.
            String message = "Alex - Authorization header expires in " + (SDKHelper.getSessionExpires(this.context) - System.currentTimeMillis());
            Object companion = ImageRepository.locationLock;
            Logger6.log(message);
            DefaultRenderer renderer = this.operations;
            // A fresh access token is fetched at the start of every transfer.
            String authorization = "Bearer " + this.authOperations.account.getSession(this.context);
            // The HTTP source's request properties clear their snapshot and replace the header
            // under one lock, so no reader sees the new header with an old snapshot.
            renderer.upstream.setRequestProperty("Authorization", authorization);
         } else {
            Object companion = ImageRepository.locationLock;
            Logger6.log("tempauth being used");
         }
      } catch (Throwable error) {
         Object companion = ImageRepository.locationLock;
         Logger6.logError("", error);
      }

   }

   @Override
   public void onTransferStart(DataSource source, DataSpec spec, boolean isNetwork) {
   }

   @Override
   public void onTransferEnd(DataSource source, DataSpec spec, boolean isNetwork) {
   }
}
