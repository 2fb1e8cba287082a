/*
 * HTTP response record holding the request, protocol, status, message, headers, body, trailers,
 * linked network, cache and prior responses, and send and receive times. Closing it closes the
 * body. peekBody copies up to a byte limit from a peek() view of the body source into a new l56.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import kotlin.jvm.functions.Function0;

public final class Response2 implements Closeable {
    public final d92 exchange;
    public final Response2 priorResponse;
    public final Response2 networkResponse;
    public final Response2 cacheResponse;
    public cl0 cacheControl;
    public final int code;
    public final String message;
    public final t33 headers;
    public final yo request;
    public final t06 protocol;
    public final v23 handshake;
    public final rd6 body;
    public final Function0 trailers;
    public final long sentRequestAtMillis;
    /**
     * Fixed at construction: true for codes 200 to 299. For example, 204 gives true and 304 gives
     * false.
     */
    public final boolean isSuccessful;
    public final long receivedResponseAtMillis;

    public Response2(yo request, t06 protocol, String str, int i, v23 handshake, t33 headers, rd6 responseBody, Response2 response2, Response2 response22, Response2 response23, long j, long j2, d92 exchange, Function0 trailers) {
        // request, protocol, message, body and trailers must be non-null, or getClass throws
        // NullPointerException. handshake, headers, exchange and the linked responses are not
        // checked.
        request.getClass();
        protocol.getClass();
        str.getClass();
        responseBody.getClass();
        trailers.getClass();
        this.request = request;
        this.protocol = protocol;
        this.message = str;
        this.code = i;
        this.handshake = handshake;
        this.headers = headers;
        this.body = responseBody;
        this.networkResponse = response2;
        this.cacheResponse = response22;
        this.priorResponse = response23;
        this.sentRequestAtMillis = j;
        this.receivedResponseAtMillis = j2;
        this.exchange = exchange;
        this.trailers = trailers;
        this.isSuccessful = 200 <= i && i < 300;
    }

    /**
     * Returns headers.b(str), or null when that gives null.
     */
    public static String header(Response2 response, String str) {
        response.getClass();
        String strB = response.headers.b(str);
        if (strB != null) {
            return strB;
        }
        return null;
    }

    @Override
    public final void close() {
        this.body.close();
    }

    /**
     * request(j) asks the peeked source to load up to j bytes. The copy is capped at what its
     * buffer then holds, so j=1000 with 300 loaded copies 300.
     */
    public final l56 peekBody(long j) throws EOFException {
        rd6 responseBody = this.body;
        v46 bufferedSource = responseBody.l().peek();
        hg0 buffer = new hg0();
        bufferedSource.request(j);
        long j2 = Math.min(j, bufferedSource.b_3.b_3);
        long j3 = j2;
        while (j3 > 0) {
            long jRead = bufferedSource.O(buffer, j3);
            // -1 from O means the source ran out before the counted bytes, reported as
            // EOFException.
            if (jRead == -1) {
                throw new EOFException();
            }
            j3 -= jRead;
        }
        // The result keeps the body's k() value alongside the filled buffer and its b_3 field.
        return new l56(responseBody.k(), buffer.b_3, buffer, (byte) 1);
    }

    @Override
    public final String toString() {
        // The url shown is the request's b field.
        return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message + ", url=" + ((ve3) this.request.b) + '}';
    }
}
