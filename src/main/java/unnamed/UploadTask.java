package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.concurrent.Callable;

/**
 * One auto upload transfer, run by SyncService through AlbumLoader.call. It stops as soon as the
 * sync is cancelled, the network rule fails or auto upload is switched off; the outcome is left
 * in the upload's m_status (2 done, -3 stopped, -2 failed).
 */
public final class UploadTask implements Callable {
    public final TypedHolder3 cancel;
    public final Context context;
    public final boolean wifiOnly;
    public final SharedPreferences preferences;
    public final UploadData upload;
    public final ImageRepository accounts;

    public UploadTask(TypedHolder3 cancel, Context context, boolean wifiOnly, SharedPreferences preferences, UploadData upload, ImageRepository accounts) {
        this.cancel = cancel;
        this.context = context;
        this.wifiOnly = wifiOnly;
        this.preferences = preferences;
        this.upload = upload;
        this.accounts = accounts;
    }

    @Override
    public final Object call() throws Exception {
        return UploadSource.uploadWithCallback(this.context, this.accounts.account, this.upload, new AutoUploadCondition(this.cancel, this.context, this.wifiOnly, this.preferences));
    }
}
