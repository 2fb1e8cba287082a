/*
 * Declares a context element that supplies a float alpha value.
 */
package unnamed;

public interface FloatProvider extends ContextElementBase {
    float getAlpha();
}
