/*
 * Base for suspend lambdas with a fixed arity. toString renders the lambda itself when there is no
 * completion, and otherwise defers to the superclass.
 */
package unnamed;

public abstract class SuspendLambdaBase extends RestrictedContinuationBase implements ArityFunction {
    private final int arity;

    public SuspendLambdaBase(int i, SuspendContinuation continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        return LambdaRenderer.render(this);
    }
}
