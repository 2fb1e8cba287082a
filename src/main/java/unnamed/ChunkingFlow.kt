package unnamed

/**
 * Builds a sequence block that yields windows of up to [maxChunkSize] elements taken from [input],
 * each window starting [overlap] elements after the previous one. Trailing partial windows are
 * yielded as well.
 */
fun <T> chunkingFlow(
  maxChunkSize: Int,
  overlap: Int,
  input: Iterator<T>,
): suspend SequenceScope<List<T>>.() -> Unit = {
  val capacity = maxChunkSize.coerceAtMost(1024)
  val gap = overlap - maxChunkSize
  if (gap >= 0) {
    var buffer = ArrayList<T>(capacity)
    var skip = 0
    for (item in input) {
      if (skip > 0) {
        skip -= 1
        continue
      }
      buffer.add(item)
      if (buffer.size == maxChunkSize) {
        // The list is handed out as it is, so a fresh list must replace it before the next element
        // is added.
        yield(buffer)
        buffer = ArrayList<T>(maxChunkSize)
        skip = gap
      }
    }

    if (buffer.isNotEmpty()) yield(buffer)
  } else {
    var buffer = ChunkBuffer<T>(capacity)
    for (item in input) {
      buffer.add(item)
      if (!buffer.isFull()) continue
      // A full buffer that is still smaller than a window gets a larger one.
      if (buffer.size < maxChunkSize) {
        buffer = buffer.grow(maxChunkSize)
        continue
      }
      // The buffer is reused after this, so each window is yielded as a copy.
      yield(ArrayList(buffer))
      buffer.dropFirst(overlap)
    }
    // When input runs out, the remaining windows keep sliding until no more than one step's worth
    // of elements is left. For example, size 4 with step 2 over 0..5 yields [0..3], [2..5] and
    // then [4,5].
    while (buffer.size > overlap) {
      yield(ArrayList(buffer))
      buffer.dropFirst(overlap)
    }
    if (!buffer.isEmpty()) {
      yield(buffer)
    }
  }
}
