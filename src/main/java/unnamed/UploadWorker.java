package unnamed;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The worker the media observer (InstantUploadScheduler$MediaChangeWorker) queues for an instant
 * upload. It names the class in its input, so only subclasses of this one are started.
 */
public abstract class UploadWorker extends Worker {
    public UploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
