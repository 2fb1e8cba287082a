/*
 * Static helpers: one rounds a float rectangle to integer bounds, and two look up a
 * ModuleDownloadTracker through a single lazily built ServiceFactory2 under the class lock.
 */
package unnamed;

public abstract class ResourceCache {
   public static ServiceFactory2 cache;

   public static final IntBounds toRect(Rect2 rect) {
      // Math.round rounds halves up, so 1.5 becomes 2 and -1.5 becomes -1.
      return new IntBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
   }

   public static synchronized ModuleDownloadTracker resolve(ModuleKey key) {
      ServiceFactory2 factory = cache;
      if (factory == null) {
         factory = new ServiceFactory2((byte)1);
         cache = factory;
      }

      return (ModuleDownloadTracker)factory.get(key);
   }

   public static synchronized ModuleDownloadTracker resolveByName(String name) {
      return resolve(new ModuleKey(name));
   }
}
