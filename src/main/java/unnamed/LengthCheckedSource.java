package unnamed;

import java.io.IOException;

/**
 * Enforces an expected length on a given {@link Source5}: throws an {@link IOException} if the
 * underlying stream ends before the expected length or runs past it, and, when
 * discardStreamWhenComplete is set, returns -1 from {@link #read2} once the expected length
 * has been read.
 */
public final class LengthCheckedSource extends ForwardingSource {
  public final long expectedLength;
  public final boolean discardStreamWhenComplete;

  /**
   * Counts every byte the delegate returned, including any beyond expectedLength.
   */
  public long bytesRead;

  public LengthCheckedSource(Source5 source, long expectedLength, boolean discardStreamWhenComplete) {
    super(source);

    this.expectedLength = expectedLength;
    this.discardStreamWhenComplete = discardStreamWhenComplete;
  }

  @Override public final long read2(Buffer2 sink, long byteCount) {
    long bytesReadThisCall;

    // Once past the limit, the delegate is asked for zero bytes.
    if (bytesRead > expectedLength) {
      // Already past the expected length: read nothing more.
      byteCount = 0;
    } else if (discardStreamWhenComplete) {
      long remainingToRead = expectedLength - bytesRead;
      if (remainingToRead == 0) {
        // Expected length reached: report the end of the stream.
        return -1;
      }
      // Keeps the delegate from being read past the limit. With expected 100, read 90 and a
      // request for 50, only 10 is asked for.
      byteCount = Math.min(byteCount, remainingToRead);
    }

    bytesReadThisCall = delegate.read2(sink, byteCount);

    if (bytesReadThisCall != -1L) {
      bytesRead += bytesReadThisCall;
    }
    // Fails when the stream ends early or when it overshoots.
    if ((bytesRead < expectedLength && bytesReadThisCall == -1L)
            || bytesRead > expectedLength) {
      if (bytesReadThisCall > 0L && bytesRead > expectedLength) {
        // Discard the extra bytes read.
        long discard = sink.size - (bytesRead - expectedLength);
        Buffer2 junk = new Buffer2();
        junk.writeAll(sink); // move everything to junk, then write back only the expected bytes
        sink.write(junk, discard);
        junk.clear();
      }
      // Lets the checked IOException escape read2, which does not declare it.
      throw sneakyThrow(new IOException("expected " + expectedLength + " bytes but got " + bytesRead));
    }

    return bytesReadThisCall;
  }

  /** Throws the given exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
