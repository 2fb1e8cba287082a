package unnamed;

import android.content.Context;

/** The application's upload queue handle, as BackgroundWorkManager and instant upload use it. */
public final class UploadQueue {
    public final Context context;

    public UploadQueue(Context context) {
        this.context = context.getApplicationContext();
    }
}
