/*
 * Holds one shared ResourceKey, executor, created at class load from a DefaultValueSupplier of
 * kind 5.
 */
package unnamed;

public abstract class ThreadPools {
   public static final ResourceKey executor;

   static {
      DefaultValueSupplier supplier = new DefaultValueSupplier((byte)5);
      executor = new ResourceKey(supplier, (byte)1);
   }
}
