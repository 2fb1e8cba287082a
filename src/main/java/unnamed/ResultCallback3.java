/*
 * An fs8 callback that either stores or removes an hs8 entry in the connection's f map and reports
 * the outcome through the lp7 completion. The hs8 constructor selects mode 0, which calls the
 * entry's n method and then files the entry under its key. The t84 constructor selects mode 1,
 * which removes the entry for that key and runs its stored consumer. The a and b methods read the
 * same entry, directly in mode 0 or by map lookup in mode 1. Failures are passed to the completion
 * either as an xm built from a Status or as the exception itself.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ResultCallback3 extends fs8
{
    public final lp7 completion;
    public byte mode;
    public Object argument;

    private final void onRegisterStateChanged(final nn8 tracker, final boolean flag) {}

    private final void onUnregisterStateChanged(final nn8 tracker, final boolean flag) {}
    
    @Override
    public final me2[] a(final sr8 connection) {
        // Mode 0 reads the entry it holds. Mode 1 looks up the entry in the connection's map by
        // key and yields null when none is stored.
        switch (this.mode) {
            case 0: {
                return (me2[]) ((hs8)this.argument).a.c;
            }
            default: {
                final hs8 registration = (hs8) connection.f.get((t84)this.argument);
                if (registration == null) {
                    return null;
                }
                return (me2[]) registration.a.c;
            }
        }
    }
    
    @Override
    public final boolean b(final sr8 connection) {
        switch (this.mode) {
            case 0: {
                return ((hs8)this.argument).a.a;
            }
            default: {
                final hs8 registration = (hs8) connection.f.get((t84)this.argument);
                // A key with no stored entry counts as false.
                return registration != null && registration.a.a;
            }
        }
    }
    
    @Override
    public final void e(final nn8 tracker, final boolean flag) {
        final byte mode = this.mode;
    }
    
    @Override
    public final void f(final sr8 connection) throws DeadObjectException {
        // A DeadObjectException is reported through c and also rethrown to the caller. Any other
        // RemoteException is only reported as a status. A RuntimeException goes straight to the
        // completion without a status.
        try {
            // keeps the checked remote exception handlers below valid
            if (false) {
                throw (DeadObjectException) null;
            }
            this.performCall(connection);
        }
        catch (DeadObjectException ex3) {
            this.c(fs8.g(ex3));
            throw ex3;
        }
        catch (RemoteException ex) {
            this.c(fs8.g(ex));
        }
        catch (RuntimeException ex2) {
            this.completion.c(ex2);
        }
    }

    public final void performCall(final sr8 connection) {
        switch (this.mode) {
            case 0: {
                final hs8 registration = (hs8) this.argument;
                final cw method = registration.a;
                // The entry is stored only after n returns without throwing, and only when the
                // holder carries a key. A null key leaves the map unchanged.
                method.n(connection.b, this.completion);
                final t84 key = ((v84)method.b).c;
                if (key != null) {
                    connection.f.put(key, registration);
                }
                return;
            }
            default: {
                final lp7 completion = this.completion;
                // Because the entry is removed before its consumer runs, a second call with the
                // same key finds nothing and completes with false.
                final hs8 registration = (hs8) connection.f.remove((t84)this.argument);
                if (registration != null) {
                    final rz2 client = connection.b;
                    ((ia6) ((fh0) registration.b.c).c).accept(client, completion);
                    final v84 holder = (v84)registration.a.b;
                    // After the consumer has run, the holder's b and c references are cleared.
                    holder.b = null;
                    holder.c = null;
                }
                else {
                    completion.d(Boolean.FALSE);
                }
                return;
            }
        }
    }
    
    @Override
    public final void d(final Exception ex) {
        this.completion.c(ex);
    }
    
    @Override
    public final void c(final Status status) {
        // A Status failure is wrapped in an xm so that the completion always receives an
        // exception.
        final xm xm = new xm(status);
        this.completion.c(xm);
    }
    
    /**
     * Selects mode 0, with 3 passed to fs8.
     */
    public ResultCallback3(final hs8 argument, final lp7 completion) {
        this(3, completion);
        this.mode = 0;
        this.argument = argument;
    }
    
    /**
     * Selects mode 1, with 4 passed to fs8.
     */
    public ResultCallback3(final t84 argument, final lp7 completion) {
        this(4, completion);
        this.mode = 1;
        this.argument = argument;
    }
    
    public ResultCallback3(final int n, final lp7 completion) {
        super(n);
        this.completion = completion;
    }
}
