/*
 * Holder for one HTTP response: the status, headers, body parts, content type, raw response
 * channel and coroutine context of the call, all fixed at construction.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Represents an HTTP response.
 */
public final class HttpResponseData {
    public final StatusCode statusCode;

    public final ResponseStamp headers;

    public final ResponseContent body;

    public final ContentKind contentType;

    /**
     * Typed as Object, though the constructor only accepts a ResponseChannel.
     */
    public final Object responseBody;

    public final CoroutineContext callContext;

    public final ResponseStamp bodyCache;

    public HttpResponseData(StatusCode statusCode, ResponseStamp headers, ResponseContent body, ContentKind contentType, ResponseChannel responseBody, CoroutineContext callContext) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.responseBody = responseBody;
        this.callContext = callContext;
        // Each instance gets its own bodyCache, built from null rather than passed in by callers.
        this.bodyCache = ResponseStamps.create(null);
    }

    @Override
    public final String toString() {
        // Only the status code is printed; headers and body are left out.
        return "HttpResponseData=(statusCode=" + statusCode + ')';
    }
}
