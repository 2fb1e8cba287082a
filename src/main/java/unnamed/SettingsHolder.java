/*
 * Singleton provider around a SettingsValues instance. The three static getters read the static
 * name suppliers on SettingsValues and cast each result to String. get returns the instance held
 * by the DelegateProvider.
 */
package unnamed;

public final class SettingsHolder implements Provider3 {
   public static final SettingsHolder INSTANCE = new SettingsHolder();
   public final DelegateProvider provider = new DelegateProvider(new SettingsValues());

   public static String getPrimaryName() {
      SettingsValues defaults = (SettingsValues) INSTANCE.provider.instance;
      return (String) SettingsValues.primaryName.get();
   }

   public static String getSecondaryName() {
      SettingsValues defaults = (SettingsValues) INSTANCE.provider.instance;
      return (String) SettingsValues.secondaryName.get();
   }

   public static String getTertiaryName() {
      SettingsValues defaults = (SettingsValues) INSTANCE.provider.instance;
      return (String) SettingsValues.tertiaryName.get();
   }

   @Override
   public Object get() {
      return (SettingsValues) this.provider.instance;
   }
}
