/*
 * Key whose equality and hash code come only from the wrapped value, so the state, done and dirty
 * fields can change without moving the key within a hash-based collection.
 */
package unnamed;

public final class EqualityKey {

   /**
    * Must be non-null, because equals and hashCode call methods on it.
    */
   public final Object value;
   public FlagHolder state;
   public boolean done;
   public boolean dirty;

   public EqualityKey(Object value) {
      this.value = value;
      this.state = new FlagHolder((byte)3);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && EqualityKey.class == other.getClass()) {
         EqualityKey key = (EqualityKey)other;
         return this.value.equals(key.value);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }
}
