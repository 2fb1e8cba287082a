/*
 * Mutable holder that pairs a session-manager source and a format with per-stream flags, a state
 * starting at StateMode.DEFAULT, and a position starting at 0.
 */
package unnamed;

public final class StreamHolder {
   public final RouteSessionManager source;
   public final FeatureFlags3 format;
   public byte flags;
   public StateMode state;
   public long position;

   public StreamHolder(RouteSessionManager source, FeatureFlags3 format) {
      this.source = source;
      this.format = format;
      this.state = StateMode.DEFAULT;
   }
}
