/*
 * Growable bit sequence packed 32 bits per int word, lowest bit first within each word. Bits are
 * appended singly or as the low bits of an int, and read back by index. ensureCapacity runs before
 * every append so the word array can hold the new size.
 */
package unnamed;

import java.util.Arrays;

public final class BitVector implements Cloneable {

  public int[] words;
  public int size;

  @Override
  public Object clone() {
    int[] newBits = words.clone();
    unnamed.BitVector copy = new unnamed.BitVector(0);
    copy.words = newBits;
    copy.size = size;
    return copy;
  }

  // Leaves the fields unset; clone() fills them in.
  public BitVector(int unused) {}

  public BitVector() {
    size = 0;
    words = EMPTY_WORDS;
  }
  
  public boolean getBit(int i) {
    // Bit i lives in word i / 32 at bit i mod 32; e.g. i = 37 reads bit 5 of words[1].
    return (words[i / 32] & (1 << (i & 0x1f))) != 0;
  }
  
  
  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      words[size / 32] |= 1 << (size & 0x1f);
    }
    size++;
  }
  
  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      Preconditions2.fail("Num bits must be between 0 and 32");
      return;
    }
    int nextBitIndex = size;
    ensureCapacity(size + numBits);
    // Walks the numBits low bits from the highest down, so appendBits(0b101, 3) appends 1, then 0,
    // then 1.
    for (int numBitsLeft = numBits - 1; numBitsLeft >= 0; numBitsLeft--) {
      if ((value & (1 << numBitsLeft)) != 0) {
        words[nextBitIndex / 32] |= 1 << (nextBitIndex & 0x1f);
      }
      nextBitIndex++;
    }
    size += numBits;
  }
  
  
  public int byteSize() {
    return (size + 7) / 8;
  }
  
  
  public void ensureCapacity(int size) {
    if (size > words.length * 32) {
      // Grows to a third more than requested, rounded up to whole words: asking for 40 bits gives
      // ceil(53.33) = 54 bits, so 2 words.
      int newSize = (int) Math.ceil(size / 0.75f);
      int[] newBits = new int[(newSize + 31) / 32];
      System.arraycopy(words, 0, newBits, 0, words.length);
      words = newBits;
    }
  }
  
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof unnamed.BitVector)) {
      return false;
    }
    unnamed.BitVector other = (unnamed.BitVector) o;
    return size == other.size && Arrays.equals(words, other.words);
  }
  
  @Override
  public int hashCode() {
    int hash = size;
    hash = 31 * hash + Arrays.hashCode(words);
    return hash;
  }
  
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size + 1 + (size / 8));
    for (int i = 0; i < size; i++) {
      // A space starts each group of eight bits, the first included.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }
  
  public static final int[] EMPTY_WORDS = new int[0];
}
