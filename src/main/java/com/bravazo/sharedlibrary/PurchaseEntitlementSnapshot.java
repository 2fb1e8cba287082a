/*
 * Immutable, serializable record of one purchase entitlement with value equality, plus
 * isNewerThan, which ranks two snapshots.
 */
package com.bravazo.sharedlibrary;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.CaseConverter;

public final class PurchaseEntitlementSnapshot implements Serializable
{
   private final boolean active;
   private final String product;
   private final long purchasedAt;
   private final Long expiresAt;

   public PurchaseEntitlementSnapshot(boolean active, String product, long purchasedAt, Long expiresAt) {
      this.active = active;
      this.product = product;
      this.purchasedAt = purchasedAt;
      this.expiresAt = expiresAt;
   }

   public final Long getExpiresAt() {
      return expiresAt;
   }

   /**
    * An inactive snapshot is never newer. An active one wins against null, an inactive snapshot, a
    * different product or an earlier purchase. Otherwise a missing expiry beats a set one, and a
    * later expiry beats an earlier one. Example: same product, same purchasedAt, expiries 200 vs
    * 100 gives true; 100 vs 200 gives false.
    */
   public final boolean isNewerThan(PurchaseEntitlementSnapshot other) {
      if (!active)
         return false;
      if (other == null || !other.active || !AppUtils.equalsNullable(product, other.product) || purchasedAt > other.purchasedAt)
         return true;
      if (expiresAt == null && other.expiresAt != null)
         return true;
      if (expiresAt != null && other.expiresAt != null && expiresAt > other.expiresAt)
         return true;
      return false;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o)
         return true;
      if (!(o instanceof PurchaseEntitlementSnapshot))
         return false;
      PurchaseEntitlementSnapshot other = (PurchaseEntitlementSnapshot)o;
      if (active != other.active)
         return false;
      if (!AppUtils.equalsNullable(product, other.product))
         return false;
      if (purchasedAt != other.purchasedAt)
         return false;
      if (!AppUtils.equalsNullable(expiresAt, other.expiresAt))
         return false;
      return true;
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode uses; the long is folded the way
      // Long.hashCode folds it.
      int hc = CaseConverter.addHash((active ? 1231 : 1237) * 31, product, 31);
      hc = hc + ((int)(purchasedAt ^ (purchasedAt >>> 32)));
      return hc * 31 + (expiresAt == null ? 0 : expiresAt.hashCode());
   }

   @Override
   public final String toString() {
      return "PurchaseEntitlementSnapshot(active=" + active + ", product=" + product + ", purchasedAt=" + purchasedAt
            + ", expiresAt=" + expiresAt + ")";
   }
}
