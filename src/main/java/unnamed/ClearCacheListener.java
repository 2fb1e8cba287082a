package unnamed;

import android.content.DialogInterface;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SettingsDisplayActivity;

import java.io.File;

/**
 * Kind 13 (display settings, "clear_photo_cache"): the dialog's clear button empties the photo
 * cache directory on a background thread.
 */
public final class ClearCacheListener implements DialogInterface.OnClickListener {
    public final SettingsDisplayActivity activity;
    public final byte kind;

    public ClearCacheListener(SettingsDisplayActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.kind == 13) {
            final File root = SDKHelper.getPhotoCacheDirectory(this.activity);
            new Thread(() -> FileStorageUtils.deleteRecursively(root)).start();
        }
    }
}
