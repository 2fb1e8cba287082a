package unnamed;

/** A {@link Source5} which peeks into an upstream {@link BufferedSource} and allows reading and expanding
 * of the buffered data without consuming it. Consuming bytes from the upstream source will
 * invalidate the peeking source. */
public final class BufferedPeekSource implements Source5 {

  public final BufferedSource source;
  public final Buffer2 buffer;
  /**
   * Upstream head segment and its position at creation, or null when the buffer was empty.
   */
  public BufferSegment segment;
  public int segmentPos;
  /**
   * Offset into the upstream buffer of the next byte to peek.
   */
  public long pos;
  public boolean closed;

  public BufferedPeekSource(BufferedSource source) {
    this.source = source;
    this.buffer = source.buffer();
    this.segment = buffer.head;
    this.segmentPos = segment != null ? segment.pos : -1;
  }

  @Override public final long read2(Buffer2 sink, long byteCount) {
    if (byteCount < 0) {
      CastLogHelper.illegalArgument("byteCount < 0: " + byteCount);
      return 0L;
    }
    if (closed) {
      CastLogHelper.illegalState("closed");
      return 0L;
    }

    // Source becomes invalid if there is an expected next segment and it is not the current first.
    if (segment != null
            && (segment != buffer.head || segmentPos != buffer.head.pos)) {
      CastLogHelper.illegalState("Peek source is invalid because upstream source was used");
      return 0L;
    }

    if (byteCount == 0) return 0L;
    // Makes upstream buffer at least one byte beyond pos, and false means the upstream source is
    // exhausted.
    if (!source.request(pos + 1)) return -1L;

    // Only once we are sure we can read, ensure we are looking at the correct range.
    if (segment == null && buffer.head != null) {
      segment = buffer.head;
      segmentPos = buffer.head.pos;
    }

    // Copies at most what is buffered past pos, which may be less than byteCount.
    long toCopy = Math.min(byteCount, buffer.size - pos);
    buffer.copyTo(sink, pos, toCopy);
    pos += toCopy;
    return toCopy;
  }

  @Override public final void close() {
    closed = true;
  }

  @Override public final Timeout timeout() {
    return source.timeout();
  }
}
