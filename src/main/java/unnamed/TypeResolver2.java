/*
 * Resolves a class to its MessageInfo2 and tests whether a class is supported.
 */
package unnamed;

public interface TypeResolver2 {
    MessageInfo2 resolveType(Class type);

    boolean isSupportedType(Class type);
}
