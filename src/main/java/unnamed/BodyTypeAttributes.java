/*
 * Builds one shared key named "BodyTypeAttributeKey" from AttributeKeyInfo's class reference and
 * type when the class loads.
 */
package unnamed;

public abstract class BodyTypeAttributes {
   public static final xv BODY_TYPE_KEY;

   static {
      vr0 classReference = TypeResolver.getClassReference(AttributeKeyInfo.class);
      NullableRef type;
      // Any failure while resolving the type leaves it null.
      try {
         type = TypeResolver.getType(AttributeKeyInfo.class);
      } catch (Throwable e) {
         type = null;
      }

      AttributeKeyInfo info = new AttributeKeyInfo(classReference, type);
      BODY_TYPE_KEY = new xv("BodyTypeAttributeKey", info);
   }
}
