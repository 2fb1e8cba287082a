/*
 * A TrackOutput that consumes media data without keeping it. Byte-source appends are skipped, and
 * format, seek and metadata calls do nothing. Reads from a ByteReader land in a reused 4096-byte
 * scratch array that each call overwrites.
 */
package unnamed;

import java.io.EOFException;

public final class DiscardingTrackOutput implements TrackOutput {
public final byte[] buffer;

  public DiscardingTrackOutput() {
    super();
    this.buffer = new byte[4096];
  }
  
  @Override
  public int readSampleData(ByteReader input, int length, boolean allowEndOfInput) {
    return readFromInput(input, length, allowEndOfInput);
  }

  @Override
  public void appendSampleBytes(ByteSource data, int length, int mode) {
    data.skipBytes(length);
  }

  @Override
  public void setFormat(FormatColorInfo format) {}

  @Override
  public void seek(long position) {}

  @Override
  public void appendTrackBytes(int length, ByteSource data) {
    data.skipBytes(length);
  }

  @Override
  public int readFromInput(ByteReader input, int length, boolean allowEndOfInput) {
    try {
      byte[] scratch = this.buffer;
      // Reads at most 4096 bytes per call even if more are asked for, so a length of 10000 yields
      // up to 4096 and callers must repeat until their count is consumed. At end of input it
      // returns -1 only when allowEndOfInput is set and otherwise raises EOFException.
      int readResult = input.read(scratch, 0, Math.min(scratch.length, length));
      if (readResult == -1) {
        if (allowEndOfInput) {
          return -1;
        }
        throw new EOFException();
      }
      return readResult;
    } catch (Throwable th) {
      // Rethrows whatever the read threw, checked or not, unchanged and unwrapped.
      throw sneakyThrow(th);
    }
  }

  @Override
  public void sampleMetadata(long timeUs, int flags, int size, int offset,
      TrackEncryption encryption) {}

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
