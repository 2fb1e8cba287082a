/*
 * Exception for an unexpected byte that passes 400 and a short hex message to bc3, and also sends
 * fc3.G.q a longer message with the state and a dump of the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IllegalCharacterException extends bc3 {
   public IllegalCharacterException(ec3 state, byte character, ByteBuffer buffer) {
      super(400, (String)null, String.format("Illegal character 0x%X", character));
      fc3.G.q(String.format("Illegal character 0x%X in state=%s for buffer %s", character, state, BufferUtils.toDebugString(buffer)));
   }
}
