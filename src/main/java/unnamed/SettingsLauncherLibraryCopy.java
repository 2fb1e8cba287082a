package unnamed;

import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function3;

/**
 * Moved verbatim from SettingsLauncher: variants 1 and 2, Ktor's HttpRequestRetry decisions (retry
 * on anything but timeouts/cancellation; retry on 5xx); no app code constructs them. Left out of
 * the build.
 */
public final class SettingsLauncherLibraryCopy implements Function3 {
    public final byte variant;

    public SettingsLauncherLibraryCopy(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 1: {
                Throwable cause = (Throwable) obj3;
                // The timeout checks look at the unwrapped cause. CancellationException is checked
                // on the throwable exactly as it was passed in.
                Throwable unwrapped = CancellationUnwrapper.unwrap(cause);
                // Timeouts and cancellations are not retried
                return !(unwrapped instanceof RequestTimeoutError || unwrapped instanceof ConnectTimeoutError
                        || unwrapped instanceof SocketTimeoutException || cause instanceof CancellationException);
            }
            case 2: {
                // Example: 500 and 503 give true, while 404 and 600 give false.
                int status = ((HttpResponseData) obj3).status().code;
                // Only server errors (5xx) are retried
                return status >= 500 && status < 600;
            }
            default:
                throw new IllegalStateException();
        }
    }
}
