/*
 * Immutable batch of log requests whose equality and hash depend only on the list, so two batches
 * with equal request lists compare equal.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequestValue extends BatchedLogRequestBase {
   public final ArrayList logRequests;

   public BatchedLogRequestValue(ArrayList logRequests) {
      this.logRequests = logRequests;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof BatchedLogRequestBase)) {
         return false;
      } else {
         BatchedLogRequestValue that = (BatchedLogRequestValue)((BatchedLogRequestBase)o);
         return this.logRequests.equals(that.logRequests);
      }
   }

   @Override
   public int hashCode() {
      // The hash is 1000003 XOR the list's hash; an empty ArrayList hashes to 1, giving 1000002.
      int h = 1000003;
      h ^= this.logRequests.hashCode();
      return h;
   }

   @Override
   public String toString() {
      return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
   }
}
