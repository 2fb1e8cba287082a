/*
 * Bridges Android's DnsResolver callback into a suspended continuation, resuming it with the first
 * parsed answer, or with null on error.
 */
package unnamed;

import android.net.DnsResolver;

public final class DnsAnswerCallback implements DnsResolver.Callback {
    public final CancellableContinuation continuation;
    public final int netId;

    public DnsAnswerCallback(CancellableContinuation cancellableContinuation, int i) {
        this.continuation = cancellableContinuation;
        this.netId = i;
    }

    public final void onAnswer(Object obj, int i) {
        byte[] bArr = (byte[]) obj;
        bArr.getClass();
        CancellableContinuation cancellableContinuation = this.continuation;
        // Resumes only while the continuation's state is Releasable; otherwise the answer is
        // dropped.
        if (cancellableContinuation.getState() instanceof Releasable) {
            // An rcode of 0 resumes with the first address parsed for this netId, or null if there
            // is none; any other rcode resumes with null.
            cancellableContinuation.resumeWith(i == 0 ? (String) CollectionUtils.firstOrNull(DnsParser.parseAnswers(bArr, bArr.length, Integer.valueOf(this.netId))) : null);
        }
    }

    public final void onError(DnsResolver.DnsException dnsException) {
        dnsException.getClass();
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.getState() instanceof Releasable) {
            cancellableContinuation.resumeWith(null);
        }
    }
}
