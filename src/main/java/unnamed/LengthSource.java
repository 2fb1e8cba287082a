/*
 * Reports the length of the owner's current content body, which must be a SizedBody or the cast
 * fails.
 */
package unnamed;

public final class LengthSource extends LengthProvider {
   public final ContentHolder owner;

   public LengthSource(ContentHolder owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final long getLength() {
      return ((SizedBody) this.owner.content.body).length;
   }
}
