/*
 * Builds a session over a channel by attaching a header source for the request and a body source
 * for the response and expected source. It then runs Checks.verify on them before marking the
 * session ready.
 */
package unnamed;

public final class ExtractorSession extends BaseSession {
   public final boolean ready;

   public ExtractorSession(Channel channel, Request request, BodySource expectedIv, byte[] response) {
      super(channel);
      this.header = new HeaderSource(this, request);
      this.body = new BodySource(this, response, expectedIv);
      // ready is assigned only after verify returns, so isReady reports true only once that check
      // has completed.
      Checks.verify(Sources.of(expectedIv), response.length, request.getMethod());
      this.ready = true;
   }

   @Override
   public final boolean isReady() {
      return this.ready;
   }
}
