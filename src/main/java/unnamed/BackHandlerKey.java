/*
 * Value key that pairs an owner object with a long; two keys are equal only when the owners are
 * equal and the longs are identical, and hashCode mixes both the same way.
 */
package unnamed;

public final class BackHandlerKey extends IntCompare {

  public final Object owner;
  public final long compositeKey;

  public BackHandlerKey(long compositeKey, Object owner) {
    this.owner = owner;
    this.compositeKey = compositeKey;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BackHandlerKey)) {
      return false;
    }
    BackHandlerKey that = (BackHandlerKey) other;
    // owner must be non-null, since equals and hashCode call methods on it.
    if (!owner.equals(that.owner)) {
      return false;
    }
    if (compositeKey != that.compositeKey) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = owner.hashCode();
    // Folds the 64-bit key into an int by XORing its high and low halves; for example,
    // compositeKey 1L << 32 contributes 1.
    result = 31 * result + (int) (compositeKey ^ (compositeKey >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "BackHandlerInfo(owner=" + owner + ", compositeKey=" + compositeKey + ")";
  }
}
