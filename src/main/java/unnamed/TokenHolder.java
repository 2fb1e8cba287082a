/*
 * An immutable pair of a cz5 signer and a string value, copied from a TypedHolder2. builder()
 * supplies that holder with kind 5.
 */
package unnamed;

public final class TokenHolder {
   public final cz5 signer;
   public final String value;

   public TokenHolder(TypedHolder2 builder) {
      // Both fields are cast from the builder, so a wrong type fails here at construction.
      this.signer = (cz5)builder.signer;
      this.value = (String)builder.value;
   }

   public final cz5 getSigner() {
      return this.signer;
   }

   public final String getValue() {
      return this.value;
   }

   public static TypedHolder2 builder() {
      return new TypedHolder2((byte)5);
   }
}
