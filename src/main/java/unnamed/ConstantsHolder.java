/*
 * Exposes the shared ConstantValue instance as the interface constant emptyValue.
 */
package unnamed;

public interface ConstantsHolder {
   ConstantValue emptyValue = ConstantValue.INSTANCE;
}
