/*
 * Supplies an EnumTypeAdapter for enum types and returns null for every other type.
 */
package unnamed;

public class EnumTypeAdapterFactory implements UrlHandlerFactory {
    @Override
    public final TypeAdapter create(Gson gson, ResponseInfo typeToken) {
        Class rawType = typeToken.rawType;
        // Non-enum types, and the bare Enum class itself, get null, meaning this factory declines
        // them.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // Constants with bodies are subclasses of their enum
        Class enumClass = !rawType.isEnum() ? rawType.getSuperclass() : rawType;
        return new EnumTypeAdapter(enumClass);
    }
}
