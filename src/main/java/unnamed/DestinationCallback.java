package unnamed;

import android.content.Context;

import java.util.function.Consumer;

/**
 * Kind-byte class. Hosts: SyncService's auto upload, told by UploadIndex that a file was already
 * sent to the destination. Kind 0: found while scanning; kind 1: found again right before its
 * transfer (another run sent it meanwhile).
 */
public final class DestinationCallback implements Consumer<String> {
    public final Context context;
    public final String filename;
    public final byte kind;

    public DestinationCallback(Context context, String filename, byte kind) {
        this.context = context;
        this.filename = filename;
        this.kind = kind;
    }

    @Override
    public void accept(String path) {
        if (kind == 0) {
            Logger.log("Already uploaded, not queued: " + filename);
        }
        else {
            Logger.log("Uploaded meanwhile, skipped: " + filename);
        }
    }
}
