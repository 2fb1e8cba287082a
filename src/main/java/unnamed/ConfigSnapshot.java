/*
 * Freezes the values gathered on a Context2 builder into final fields, one per builder field.
 */
package unnamed;

public final class ConfigSnapshot {
   public final String name;
   public final String email;
   public final String token;
   public final String userId;
   public final ProviderSetting provider;
   public final String displayName;
   public final Boolean enabledFlag;
   public final Boolean cacheFlag;
   public final Boolean syncFlag;
   public final Integer maxItems;
   public final Integer pageSize;

   /**
    * Each field is cast from the builder's value, so a value of the wrong type fails here with
    * ClassCastException. Null values are copied as null, which the boxed Boolean and Integer
    * fields allow.
    */
   public ConfigSnapshot(Context2 builder) {
      this.name = (String) builder.name;
      this.email = (String) builder.email;
      this.token = (String) builder.token;
      this.userId = (String) builder.userId;
      this.provider = (ProviderSetting) builder.provider;
      this.displayName = (String) builder.displayName;
      this.enabledFlag = (Boolean) builder.enabledFlag;
      this.cacheFlag = (Boolean) builder.cacheFlag;
      this.syncFlag = (Boolean) builder.syncFlag;
      this.maxItems = (Integer) builder.maxItems;
      this.pageSize = (Integer) builder.pageSize;
   }
}
