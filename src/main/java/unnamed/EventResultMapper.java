package unnamed;

import kotlin.jvm.functions.Function1;
import okhttp3.Response;

/**
 * Reads the answer of an event post (WidgetRefresher.sendEvent). Kind 6, a licence event: true
 * only when the endpoint accepted it (a 2xx answer); no answer is false.
 */
public final class EventResultMapper implements Function1 {
    public final byte kind;

    public EventResultMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object response) {
        return Boolean.valueOf(response != null && ((Response) response).isSuccessful());
    }
}
