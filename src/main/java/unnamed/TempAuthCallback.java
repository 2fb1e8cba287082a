package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.HashMap;

public final class TempAuthCallback implements TransferObserver {
   public final Context context;
   public final DefaultRenderer operations;
   public final ImageRepository authOperations;

   public TempAuthCallback(Context context, DefaultRenderer operations, ImageRepository authOperations) {
      this.context = context;
      this.operations = operations;
      this.authOperations = authOperations;
   }

   @Override
   public void onBytesTransferred(RequestSpec spec, boolean isNetwork, int bytes) {
   }

   @Override
   public void onTransferInitializing(RequestSpec spec) {
      try {
         // A URL carrying a tempauth parameter skips the header unless the flag forces
         // authentication anyway.
         if (!spec.uri.toString().contains("&tempauth=") || FeatureFlags.isEnabled("authenticate_when_tempauth")) {
            // Logs the milliseconds left before the session expires, which is negative once
            // expired.
            String message = "Alex - Authorization header expires in " + (SDKHelper.getSessionExpires(this.context) - System.currentTimeMillis());
            Object companion = ImageRepository.Companion;
            Logger6.log(message);
            DefaultRenderer renderer = this.operations;
            // A fresh access token is fetched at the start of every transfer.
            String authorization = "Bearer " + this.authOperations.account.getAccessToken(this.context);
            HeaderStore headerStore = renderer.headerStore;

            // The lock covers clearing the snapshot and replacing the header, so no reader sees
            // the new header with an old snapshot.
            synchronized (headerStore) {
               headerStore.snapshot = null;
               ((HashMap) headerStore.headers).put("Authorization", authorization);
            }
         } else {
            Object companion = ImageRepository.Companion;
            Logger6.log("tempauth being used");
         }
      } catch (Throwable error) {
         Object companion = ImageRepository.Companion;
         Logger6.logError("", error);
      }

   }

   @Override
   public void onTransferStart(RequestSpec spec, boolean isNetwork) {
   }

   @Override
   public void onTransferEnd(RequestSpec spec, boolean isNetwork) {
   }
}
