/*
 * Holds an adapter and an enabled flag, and its evaluate ignores both arguments and returns the
 * holder itself.
 */
package unnamed;

public final class SelfReturningHolder extends BaseFragment implements Evaluator {
    public ViewAdapter adapter;
    public boolean enabled;

    @Override
    public final Object evaluate(ScaleCurve curve, Object value) {
        return this;
    }
}
