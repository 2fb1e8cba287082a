/*
 * A value type whose equals, hashCode and toString all read the current value of the status state.
 * Equality can therefore change when status changes.
 */
package unnamed;

public final class ContextMenuState {
   public final ei5 status = StateFactory.create(ContextMenuStatusFactory.INSTANCE);

   public boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         if (!(other instanceof ContextMenuState)) {
            return false;
         }

         // Equality only requires equal current statuses, compared in a null-aware way.
         if (!AppUtils.equalsNullable((ContextMenuStatus)((ContextMenuState)other).status.getValue(), (ContextMenuStatus)this.status.getValue())) {
            return false;
         }

         result = true;
      }

      return result;
   }

   public int hashCode() {
      // Calls hashCode on the status value, so it expects a non-null status.
      return ((ContextMenuStatus)this.status.getValue()).hashCode();
   }

   public String toString() {
      return "ContextMenuState(status=" + (ContextMenuStatus)this.status.getValue() + ")";
   }
}
