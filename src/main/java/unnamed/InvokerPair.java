package unnamed;

/**
 * Adapts two functions to Mapper: apply uses the one-argument function and visit uses the
 * two-argument one. Neither is null-checked.
 */
public final class InvokerPair implements Mapper {
    public final BinaryFunction twoArgFn;
    public final UnaryFunction oneArgFn;

    public InvokerPair(BinaryFunction twoArgFn, UnaryFunction oneArgFn) {
        this.twoArgFn = twoArgFn;
        this.oneArgFn = oneArgFn;
    }

    @Override
    public Object apply(Object arg) {
        return oneArgFn.invoke(arg);
    }

    @Override
    public Object visit(NodeElement arg1, Object arg2) {
        return twoArgFn.invoke(arg1, arg2);
    }
}
