/*
 * Copies size and type from a header that has already been read, then resets the parent buffer and
 * skips 3.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtocolBase extends BoxHeader {
   public ProtocolBase(InputBuffer parent, BoxHeader data) throws IOException {
      this.size = data.size;
      this.type = data.type;
      parent.reset();
      parent.skip(3);
   }
}
