/*
 * Runnable that passes a response's status code, error, body and headers, with the holder's tag,
 * to the LogSink held in a ResponseHolder.
 */
package unnamed;

import java.util.Map;

public final class ResponseDelivery implements Runnable {

  public final ResponseHolder holder;
  public final int statusCode;
  public final Exception error;
  public final byte[] body;
  public final Map responseHeaders;


  public ResponseDelivery(final ResponseHolder holder, final int statusCode, final Exception error, final byte[] body, final Map responseHeaders) {
    this.holder = holder;
    this.statusCode = statusCode;
    this.error = error;
    this.body = body;
    this.responseHeaders = responseHeaders;
  }


  @Override
  public void run() {
    final ResponseHolder holder = this.holder;
    // sink and tag are cast only when run executes, so a holder with other types fails there with
    // ClassCastException.
    final LogSink sink = (LogSink) holder.sink;
    sink.write((String) holder.tag, statusCode, error, body, responseHeaders);
  }
}
