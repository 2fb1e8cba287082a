package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/**
 * Hands results to a screen on the main thread; the kind says which. Kind 19: the rows of a photo
 * search go to the search screen that asked for them, unless the search was cancelled meanwhile.
 */
public final class ResultDelivery implements Runnable {
    public final Object cancellation;
    public final List rows;
    public final Object target;
    public final byte kind;

    /** Kind 19: cancellation holds the search's AtomicBoolean. */
    public ResultDelivery(Ref.ObjectRef cancellation, List rows, PhotoSearchRequest request, byte kind) {
        this.cancellation = cancellation;
        this.rows = rows;
        this.target = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.target instanceof PhotoSearchRequest) {
            onSearchRows((Ref.ObjectRef) this.cancellation, this.rows, (PhotoSearchRequest) this.target);
        }
    }

    private static void onSearchRows(Ref.ObjectRef cancellation, List rows, PhotoSearchRequest request) {
        if (((AtomicBoolean) cancellation.element).get()) {
            return;
        }
        request.activity.applyResults(request.searchId, rows, request.includeHidden);
    }
}
