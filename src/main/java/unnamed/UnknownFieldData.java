package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * A growable set of field values, each stored together with its wire tag.
 */
public final class UnknownFieldData {

  /** A shared, empty and immutable instance. */
  public static final UnknownFieldData DEFAULT_INSTANCE =
      new UnknownFieldData(/* count= */ 0, new int[0], new Object[0], /* mutable= */ false);

  /** The number of elements in this set. */
  public int count;

  /** The tags. For each {@code i < count}, {@code tags[i]} is the tag of {@code values[i]}. */
  public int[] tags;

  /**
   * The values: Longs, Integers, {@link ByteString2}s or nested {@link UnknownFieldData}s,
   * depending on the wire type of the matching tag.
   */
  public Object[] values;

  /** A lazily computed serialized size of the set, or {@code -1} while it is not yet computed. */
  public int memoizedSize;

  /**
   * Creates an instance from the given arguments.
   *
   * <p>Careful, the supplied elements are not copied.
   */
  public UnknownFieldData(int count, int[] offsets, Object[] elements, boolean mutable) {
    this.count = count;
    this.tags = offsets;
    this.values = elements;
    this.memoizedSize = -1;

    // The arrays are kept, not copied, so DEFAULT_INSTANCE with mutable false must never reach
    // storeField's write path.
    this.mutable = mutable;
  }

  public boolean mutable;

  /**
   * Ensures the given {@code capacity} is able to be accommodated with the given {@link #tags}
   * and {@link #values} lengths. Copy over the elements if copying is needed.
   */
  public final void ensureCapacity(int newCapacity) {
    // Can we fit the additional elements.
    if (newCapacity > tags.length) {
      // Grow by half of the current count, or at least to the requested capacity.
      int newLen = this.count / 2 + this.count;
      if (newLen < newCapacity) {
        newLen = newCapacity;
      }
      // unless we have a really small value, we should use at least 8 elems.
      if (newLen < 8) {
        newLen = 8;
      }
      // Example: count 10 asking for 11 grows to 15; count 2 asking for 3 gets 3, raised to 8.
      // count itself is unchanged.
      this.tags = Arrays.copyOf(this.tags, newLen);
      this.values = Arrays.copyOf(this.values, newLen);
    }
  }

  /**
   * Appends a field to this set. If the set is not mutable, nothing is added and
   * {@link StateChecks#rejectModification} is called instead.
   */
  public final void storeField(int tag, Object value) {
    if(!mutable) {
      StateChecks.rejectModification();
      return;
    }
    // Growth comes first so tags[count] and values[count] are in bounds.
    ensureCapacity(this.count + 1);
    this.tags[count] = tag;
    this.values[count] = value;
    this.count++;
  }

  /** Computes the number of bytes required to encode this field set and caches it. */
  public final int getSerializedSize() {
    // storeField does not reset memoizedSize, so the size must be read only once the set is
    // complete.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    int dataSize = 0;
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      // Example: tag 26 is field 3 with wire type 2.
      int fieldNumber = tag >>> 3;

      // The low three bits of a tag hold the wire type.
      switch (tag & 7) {
        case 0: // varint
          dataSize += WireSizes.varintFieldSize(fieldNumber, (Long) values[i]);
          break;
        case 5: // fixed 32-bit
          ((Integer) values[i]).getClass();
          dataSize += WireSizes.fixed32FieldSize(fieldNumber);
          break;
        case 1: // fixed 64-bit
          ((Long) values[i]).getClass();
          dataSize += WireSizes.fixed64FieldSize(fieldNumber);
          break;
        case 2: // length-delimited
          dataSize += WireSizes.bytesFieldSize(fieldNumber, (ByteString2) values[i]);
          break;
        case 3: // group
          // A group is framed by a start tag and an end tag, both the size of this field number's
          // tag.
          dataSize += 2 * WireSizes.tagSize(fieldNumber);
          dataSize += ((UnknownFieldData) values[i]).getSerializedSize();
          break;
        default:
          // Wire types 4, 6 and 7 stop the sum; nothing is cached and 0 is returned if Guard.fail
          // returns.
          Guard.fail(ParseErrors.invalidWireType());
          return 0;
      }
    }
    memoizedSize = dataSize;
    return dataSize;
  }

  /** Writes every field of this set to {@code output}. */
  public final void writeTo(FieldWriter output) throws IOException {
    if (count != 0) {
      // Throws on a null output, but only when there is a field to write.
      output.getClass();
      for (int i = 0; i < count; i++) {
        int tag = tags[i];
        Object value = values[i];
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
          case 0: // varint
            output.writeVarint(fieldNumber, (Long) value);
            break;
          case 5: // fixed 32-bit
            output.writeFixed32(fieldNumber, (Integer) value);
            break;
          case 1: // fixed 64-bit
            output.writeFixed64(fieldNumber, (Long) value);
            break;
          case 2: // length-delimited
            output.writeBytes(fieldNumber, (ByteString2) value);
            break;
          case 3: // group
            output.writeStartGroup(fieldNumber);
            ((UnknownFieldData) value).writeTo(output);
            output.writeEndGroup(fieldNumber);
            break;
          default:
            // Fields before the bad tag have already been written when this stops.
            Dispatcher3.wrapRuntime(ParseErrors.invalidWireType());
            return;
        }
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof UnknownFieldData)) {
      return false;
    }
    UnknownFieldData other = (UnknownFieldData) o;
    if (count != other.count) {
      return false;
    }
    int[] tags1 = this.tags;
    int[] tags2 = other.tags;
    // Only the first count entries are compared, so spare array capacity never affects equality.
    for (int i = 0; i < count; i++) {
      if (tags1[i] != tags2[i]) {
        return false;
      }
    }
    Object[] values1 = this.values;
    Object[] values2 = other.values;
    for (int i = 0; i < count; i++) {
      // Every value below count must be non-null.
      if (!values1[i].equals(values2[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same first count entries as equals, keeping the two consistent.
    int result = 17;
    result = 31 * result + count;
    int tagsHash = 17;
    for (int i = 0; i < count; i++) {
      tagsHash = 31 * tagsHash + tags[i];
    }
    result = 31 * result + tagsHash;
    int valuesHash = 17;
    for (int i = 0; i < count; i++) {
      valuesHash = 31 * valuesHash + values[i].hashCode();
    }
    result = 31 * result + valuesHash;
    return result;
  }
}
