/*
 * Retry policy that asks for a retry only on HTTP 407, Proxy Authentication Required.
 */
package unnamed;

public final class ProxyAuthRetryPolicy extends RetryPolicyBase {
    @Override
    public boolean shouldRetry(RequestInfo request, ImageZoomController response) {
        return response.statusCode == 407;
    }

    public ProxyAuthRetryPolicy(PolicyConfig config) {
        super(config);
    }
}
