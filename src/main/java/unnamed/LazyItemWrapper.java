/*
 * Adapts a ci0 item provider and a jpa key to o24. The a method forwards to the provider, b reads
 * field b of key.b(), and d asks the provider first and falls back to the key. The c method passes
 * each item to xpa.a. Equality and hashing depend on key alone.
 */
package unnamed;

public final class LazyItemWrapper implements o24 {
   public final ci0 itemProvider;
   public final jpa key;
   public final lp1 owner;

   public LazyItemWrapper(lp1 owner, hg5 key, ci0 itemProvider) {
      this.owner = owner;
      this.key = key;
      this.itemProvider = itemProvider;
   }

   @Override
   public final int a(Object item) {
      return this.itemProvider.a(item);
   }

   @Override
   public final int b() {
      return this.key.b().b;
   }

   @Override
   public final void c(int index, Object itemKey, xz0 composer, int changed) {
      h01 composerImpl = (h01)composer;
      composerImpl.a0(-1201380429);
      // Each argument sets one bit of a pair: index adds 4 when composerImpl.d(index) is true and
      // 2 otherwise, itemKey adds 32 or 16, and this adds 256 or 128; the caller's changed bits
      // are ORed in.
      int dirty = (composerImpl.d(index) ? 4 : 2) | changed | (composerImpl.h(itemKey) ? 32 : 16) | (composerImpl.f(this) ? 256 : 128);

      // S() replaces the body only when the bits under mask 147 equal 146, meaning bits 2, 16 and
      // 128 are set and bit 1 is clear, and B() also returns true.
      if ((dirty & 147) == 146 && composerImpl.B()) {
         composerImpl.S();
      } else {
         // The itemKey bits shift down three places and the index bits up three, so itemKey comes
         // first, and 3072 is added; for example dirty 148 (4, 16 and 128) gives 2, 32 and 3072,
         // which is 3106.
         xpa.a(itemKey, index, this.owner.z, c6a.c(1142237095, new rz0(this, index, (byte) 4), composerImpl), composerImpl, dirty >> 3 & 14 | 3072 | dirty << 3 & 112);
      }

      h66 scope = composerImpl.s();
      if (scope != null) {
         // A non-null scope gets an fm in its d field that holds this, index, itemKey and the
         // caller's original changed, with kind 5.
         scope.d = new fm(this, index, itemKey, changed, (byte) 5);
      }

   }

   @Override
   public final Object d(int index) {
      Object found = this.itemProvider.n(index);
      Object result = found;
      // A null from the provider falls back to key.c(index).
      if (found == null) {
         result = this.key.c(index);
      }

      return result;
   }

   @Override
   public final Object e(int index) {
      return null;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      // Owner and itemProvider are ignored, so this agrees with hashCode.
      if (this == other) {
         same = true;
      } else if (other instanceof LazyItemWrapper) {
         same = op3.e(this.key, ((LazyItemWrapper)other).key);
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }
}
