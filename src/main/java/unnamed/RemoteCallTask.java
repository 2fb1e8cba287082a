/*
 * A Play services API call that sends its request through a registered MessageWriter and routes
 * each outcome to completionSource. run reaches the writer through registration.delegate.delegate
 * and passes it the client and completionSource. A DeadObjectException propagates to the caller,
 * any other RemoteException becomes a Status handled by onFailure, and a RuntimeException goes
 * straight to completionSource. The feature list and the auto-resolve flag come from the
 * registration.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RemoteCallTask extends ApiCallBase {
    public final lp7 completionSource;
    public final Registration registration;
    public final n32 resolver;

    @Override
    public final Pair2[] getFeatures(RequestContext value) {
        return this.registration.features;
    }

    @Override
    public final boolean shouldAutoResolveFeatures(RequestContext context) {
        return this.registration.autoResolveMissingFeatures;
    }

    @Override
    public final void onFailure(Status status) {
        // resolver must not be null here; getClass throws NullPointerException if it is.
        this.resolver.getClass();
        // A Status with c set becomes an InstallException; otherwise it becomes a plain xm. Either
        // one is passed to completionSource.c.
        xm exc = status.c != null ? new InstallException(status) : new xm(status);
        this.completionSource.c(exc);
    }

    @Override
    public final void onException(Exception ex) {
        lp7 c = this.completionSource;
        c.c(ex);
    }

    @Override
    public final void track(ResultHolder holder, boolean val) {
        Boolean boxed = val;
        Map map = (Map) holder.results;
        lp7 c = this.completionSource;
        // Records this completion source and the flag in holder.results, then passes c.a.i a
        // ResultHolder pairing the holder with the same source.
        map.put(c, boxed);

        ResultHolder removal = new ResultHolder(holder, c);
        c.a.i(removal);
    }

    @Override
    public final void run(RequestContext context) {
        try {
            lp7 c = this.completionSource;
            try {
                if (false) {
                    throw (DeadObjectException) null;
                }
                Registration reg = this.registration;
                RequestPayload svc = context.client;
                MessageWriter writer = (MessageWriter) ((Registration) reg.delegate).delegate;
                writer.accept(svc, c);
            } catch (DeadObjectException dEx) {
                // A dead remote object is rethrown unchanged, so the caller sees it instead of a
                // result delivered through completionSource.
                throw dEx;
            } catch (RemoteException remote) {
                Status status = ApiCallBase.toStatus(remote);
                this.onFailure(status);
            } catch (RuntimeException rEx) {
                c.c(rEx);
            }
        } catch (Throwable thrown) {
            // Any throwable that escapes the inner handlers is rethrown unchecked through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public RemoteCallTask(int requestId, Registration registration, lp7 completionSource, n32 resolver) {
        super(requestId);
        this.completionSource = completionSource;
        this.registration = registration;
        this.resolver = resolver;
        // Request id 2 combined with autoResolveMissingFeatures is rejected through
        // Preconditions2.fail with the message shown.
        if (requestId == 2) {
            int flag = registration.autoResolveMissingFeatures ? 1 : 0;
            if (flag != 0) {
                Preconditions2.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
                throw null;
            }
        }
    }
}
