/*
 * Runs one of two deferred jobs on target, chosen by the kind byte fixed at construction. Kind 0
 * casts target to ema, calls r, passes a start message to its clock's n and then calls b.q. Every
 * other kind casts target to ioa, notifies at most one queued package and then calls H.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

public final class DelayedRunnable extends j49 {
    public final byte kind;
    public final i5a target;

    public DelayedRunnable(i5a inner, i5a outer, byte kind) {
        this.kind = kind;
        this.target = inner;
        super(outer);
    }

    @Override // unnamed.j49
    public final void a() {
        i5a backend = this.target;
        switch (this.kind) {
            case 0:
                ema uploader = (ema) backend;
                uploader.r();
                xt9 clock = ((j0a) uploader.a).f;
                j0a.m(clock);
                clock.n.a("Starting upload from DelayedRunnable");
                uploader.b.q();
                return;
            default:
                ioa uploadQueue = (ioa) backend;
                uploadQueue.e().n();
                // pollFirst yields null on an empty queue, so no intent is sent, but H below still
                // runs.
                String packageName = (String) uploadQueue.q.pollFirst();
                if (packageName != null) {
                    uploadQueue.c().getClass();
                    uploadQueue.I = SystemClock.elapsedRealtime();
                    uploadQueue.b().n.b(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    // setPackage limits delivery of the broadcast to the one polled app.
                    intent.setPackage(packageName);
                    ioa.S(uploadQueue.l.a, intent);
                }
                uploadQueue.H();
                return;
        }
    }
}
