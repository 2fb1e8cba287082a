/*
 * Pairs a bounds supplier with a waiting coroutine continuation. toString invokes the supplier on
 * every call, so the printed bounds are the current ones.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class BoundsRequest {
    public final Function0 bounds;
    public final Continuation continuation;

    public BoundsRequest(Function0 bounds, Continuation continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }

    /**
     * For hash 0x1f and a CoroutineNameElement named loader this gives
     * Request@1f[loader](currentBounds()=..., continuation=...). The bracketed name is left out
     * when the context has no such element.
     */
    public final String toString() {
        Continuation continuation = this.continuation;
        String string = null;
        CoroutineNameElement coroutineNameElement = (CoroutineNameElement) continuation.context.get(CoroutineNameElement.key);
        if (coroutineNameElement != null) {
            string = coroutineNameElement.name;
        }
        StringBuilder sb = new StringBuilder("Request@");
        int hashCode = hashCode();
        FeatureFlags3.checkRadix(16);
        String string2 = Integer.toString(hashCode, 16);
        string2.getClass();
        sb.append(string2);
        sb.append(string != null ? StringBuilders.concat("[", string, "](") : "(");
        sb.append("currentBounds()=" + this.bounds.invoke() + ", continuation=" + continuation + ')');
        return sb.toString();
    }
}
