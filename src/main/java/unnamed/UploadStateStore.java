package unnamed;

import android.content.Context;

/** The persisted state of the uploads still waiting (see UploadQueueStore). */
public final class UploadStateStore {
    public final Context context;

    public UploadStateStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
