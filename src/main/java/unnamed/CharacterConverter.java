/*
 * Converts strings for char or Character targets by taking the first character, and returns null
 * for an empty string.
 */
package unnamed;

public class CharacterConverter extends OptionBase<Character> {
   @Override
   public boolean isSupportedType(Class targetType) {
      return targetType == char.class || Character.class.isAssignableFrom(targetType);
   }

   @Override
   public Character parseChar(String resourceName) {
      return resourceName.isEmpty() ? null : resourceName.charAt(0);
   }
}
