/*
 * Resolves message types by delegating to an ordered array of resolvers. The first resolver that
 * reports support for a type wins.
 */
package unnamed;

public final class CompositeMessageFactory implements TypeResolver2 {
    /**
     * This array must be set before either method is called. Its order decides which factory
     * handles a type that several factories support.
     */
    public TypeResolver2[] factories;

    @Override
    public final MessageInfo2 resolveType(Class<?> type) {
        TypeResolver2[] factories = this.factories;
        for (TypeResolver2 factory : factories) {
            if (factory.isSupportedType(type)) {
                return factory.resolveType(type);
            }
        }
        // Reached when no factory supports the type, including when the array is empty; the error
        // message names the class.
        ErrorUtils.throwUnsupported("No factory is available for message type: " + type.getName());
        return null;
    }

    @Override
    public final boolean isSupportedType(Class<?> type) {
        TypeResolver2[] factories = this.factories;

        for(TypeResolver2 factory : factories) {
            if (factory.isSupportedType(type)) {
                return true;
            }
        }

        return false;
    }

}
