/*
 * Wraps a WorkManager cancellation as a Function0 so it can be passed around and run later. invoke
 * looks up the WorkManager for the stored context on each call.
 */
package unnamed;

import android.content.Context;

import androidx.work.Operation;
import androidx.work.WorkManager;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0: cancels the unique work registered under the request name
 * (BackgroundWorkManager.markCancelled).
 */
public final class WorkRequestAction implements Function0<Operation> {
    public final Context context;
    public final String request;
    public final byte kind;

    public WorkRequestAction(Context context, String request, byte kind) {
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Operation invoke() {
        // The returned Operation tracks when WorkManager has recorded the cancellation.
        return WorkManager.getInstance(this.context).cancelUniqueWork(this.request);
    }
}
