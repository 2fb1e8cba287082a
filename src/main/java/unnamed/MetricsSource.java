/*
 * Supplies two ints, two floats and a holder, and resolves an int against a context.
 */
package unnamed;

public interface MetricsSource {
    int getIntA();
    float getFloatB();
    Object resolve(int value, ResolveContext context);
    int getIntC();
    float getFloatD();
    MetricsHolder getHolder();
}
