/*
 * Writes a bind frame: the base frame header, then a fixed 16-byte block of short, int and byte
 * fields, then the source and destination buffers, each as its raw data bytes followed by its
 * start and end as shorts.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.EnumSet;

public final class BindFrame extends Frame2 {
  public final Buffer3 sourceBuffer;
  public final Buffer3 destBuffer;

  public BindFrame(Buffer3 sourceBuffer, Buffer3 destBuffer) {
    this.type         = FrameType.BIND;
    this.flags        = EnumSet.of(StreamFlag.FIRST_FRAGMENT, StreamFlag.LAST_FRAGMENT);
    // The declared length is the constant 72 and does not depend on how many data bytes either
    // buffer holds.
    this.length       = 8 + 8 * 8;
    this.sourceBuffer = sourceBuffer;
    this.destBuffer   = destBuffer;
  }

  @Override
  public final void writeTo(ValueHolder5 writer) throws IOException {
    // The base frame fields go out first, so this body always follows them on the wire.
    super.writeTo(writer);

    // Fixed header fields
    writer.writeShort2(16384);
    writer.writeShort2(16384);
    writer.writeInt(0x00000000);
    writer.writeByte(1);
    writer.writeByte(0);
    writer.writeShort2(0x0000);
    writer.writeShort2(0x0000);
    writer.writeByte(1);
    writer.writeByte(0);

    // Write both buffers, each followed by its two values
    FilterOutputStream out = (PacketOutputStream) writer.stream;
    // Data bytes are written straight to the writer's underlying stream, while the start and end
    // values after them go through the writer.
    out.write(sourceBuffer.data);
    writer.writeShort2(sourceBuffer.start);
    writer.writeShort2(sourceBuffer.end);
    out.write(destBuffer.data);
    writer.writeShort2(destBuffer.start);
    writer.writeShort2(destBuffer.end);
  }
}
