/*
 * A marker interface; it adds no members to FunctionType.
 */
package unnamed;

public interface ProviderRegistry extends FunctionType {
}
