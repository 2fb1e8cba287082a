/*
 * Singleton provider around a FlagValues instance. The static getters read the flagA and flagB
 * suppliers and unbox them, so a null value throws NullPointerException.
 */
package unnamed;

public final class FlagHolder2 implements Provider3 {
   public static final FlagHolder2 INSTANCE = new FlagHolder2();
   public final DelegateProvider provider = new DelegateProvider(new FlagValues());

   public static boolean getFlagA() {
      FlagValues defaults = (FlagValues) INSTANCE.provider.instance;
      return (Boolean) FlagValues.flagA.get();
   }

   public static boolean getFlagB() {
      FlagValues defaults = (FlagValues) INSTANCE.provider.instance;
      return (Boolean) FlagValues.flagB.get();
   }

   @Override
   public Object get() {
      return (FlagValues) this.provider.instance;
   }
}
