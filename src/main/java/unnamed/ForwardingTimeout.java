/*
 * Wraps another ew7 and forwards each call to it unchanged, so behaviour always matches whatever
 * delegate currently holds.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends ew7 {
    /**
     * Public and non-final so the wrapped timeout can be swapped; each forwarded call reads the
     * field again, so a swap applies to the next call.
     */
    public ew7 delegate;

    public ForwardingTimeout(ew7 timeout) {
        // Rejects a null timeout at construction with NullPointerException rather than on first
        // use.
        timeout.getClass();
        this.delegate = timeout;
    }

    @Override // unnamed.ew7
    public final ew7 a() {
        return this.delegate.a();
    }

    @Override // unnamed.ew7
    public final ew7 b() {
        return this.delegate.b();
    }

    @Override // unnamed.ew7
    public final long c() {
        return this.delegate.c();
    }

    @Override // unnamed.ew7
    public final ew7 d(long value) {
        return this.delegate.d(value);
    }

    @Override // unnamed.ew7
    public final boolean e() {
        return this.delegate.e();
    }

    @Override // unnamed.ew7
    public final void f() throws InterruptedIOException {
        this.delegate.f();
    }

    @Override // unnamed.ew7
    public final ew7 g(long value) {
        // The value reaches the delegate unchanged; no unit conversion happens here.
        TimeUnit.MILLISECONDS.getClass();
        return this.delegate.g(value);
    }
}
