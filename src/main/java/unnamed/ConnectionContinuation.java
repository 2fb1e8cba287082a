/*
 * Carries the local state of an HttpRequester.execute call between resumptions. invokeSuspend
 * stores the delivered result and calls execute again, passing this object in place of a request.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ConnectionContinuation extends f91 {
    public Object resultValue;
    public int stateBits;
    public PanelBinding2 request;
    public ra1 buffer;
    public ResponseReader reader;
    public OptionsSource callback;
    public HttpURLConnection connection;
    public final HttpRequester owner;

    public ConnectionContinuation(HttpRequester owner, f91 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.resultValue = result;
        // ORs in the sign bit and keeps the lower state bits.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.execute((PanelBinding2) null, this);
    }
}
