/*
 * Exposes Spec.DEFAULT as the shared constant DEFAULT_SPEC for other code.
 */
package unnamed;

public abstract class Defaults4 {
    public static final Spec DEFAULT_SPEC = Spec.DEFAULT;
}
