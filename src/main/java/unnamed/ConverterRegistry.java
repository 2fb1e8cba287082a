/*
 * Registers a Consumer3 for a Class and returns a ConverterRegistry, so calls can chain.
 */
package unnamed;

public interface ConverterRegistry {
   ConverterRegistry register(Class type, Consumer3 consumer);
}
