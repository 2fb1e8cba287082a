/*
 * Broadcast receiver that forwards power changes to a SyncService, with behaviour chosen by mode.
 * Mode 0 reads the "plugged" extra and treats any positive value as power connected. Mode 1 calls
 * onPowerConnected, and only below API 24. Every other mode always calls onPowerDisconnected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class PowerStateReceiver extends BroadcastReceiver {
    public final byte mode;
    public final SyncService service;

    public PowerStateReceiver(SyncService syncService, byte b) {
        this.mode = b;
        this.service = syncService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // A null intent is ignored, and a missing "plugged" extra defaults to 0, so it
                // counts as power off.
                if (intent != null) {
                    int intExtra = intent.getIntExtra("plugged", 0);
                    SyncService service = this.service;
                    if (intExtra > 0) {
                        String message = CaseConverter.concat(intExtra, "SyncService - receiving a power on... ");
                        Object lock = ImageRepository.locationLock;
                        Logger6.log(message);
                        Class[] classes = SyncService.foregroundStartArgs;
                        // Both connected paths pass "all" and false, so mode 0 and mode 1 make the
                        // same request.
                        service.onPowerConnected("all", false);
                        return;
                    } else {
                        String message = CaseConverter.concat(intExtra, "SyncService - receiving a power off... ");
                        Object lock = ImageRepository.locationLock;
                        Logger6.log(message);
                        service.onPowerDisconnected();
                        return;
                    }
                }
                return;
            case 1:
                // On API 24 and later this mode ignores the broadcast.
                if (Build.VERSION.SDK_INT < 24) {
                    Class[] classes = SyncService.foregroundStartArgs;
                    this.service.onPowerConnected("all", false);
                    return;
                }
                return;
            default:
                this.service.onPowerDisconnected();
                return;
        }
    }
}
