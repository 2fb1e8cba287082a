/*
 * An IOException that keeps the URL and timeout of a request that ran out of time. A null timeout
 * appears as "unknown" in the message.
 */
package unnamed;

import java.io.IOException;

public final class RequestTimeoutException extends IOException implements ThrowableProvider {
    public final String url;
    public final Long requestTimeout;

    public RequestTimeoutException(String str, Long l, Throwable th) {
        super("Request timeout has expired [url=" + str + ", request_timeout=" + (l == null ? "unknown" : l) + " ms]", th);
        this.url = str;
        this.requestTimeout = l;
    }

    @Override // unnamed.ThrowableProvider
    public final Throwable getThrowable() {
        // Returns a copy with the same URL, timeout and cause, so a rethrow carries a fresh stack
        // trace.
        return new RequestTimeoutException(this.url, this.requestTimeout, getCause());
    }
}
