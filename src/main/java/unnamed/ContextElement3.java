package unnamed;

public final class ContextElement3 extends IndexLookup implements UiModifierElement {
    public final TriFunction function;

    public ContextElement3(TriFunction triFunction) {
        this.function = triFunction;
    }

    /**
     * The predicate is asked only about this single element. A null result would throw
     * NullPointerException on unboxing.
     */
    @Override
    public boolean all(Function1 predicate) {
        Object result = predicate.invoke(this);
        return ((Boolean) result).booleanValue();
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public UiModifier then(UiModifier context) {
        UiModifier result = StaticHelpers.chainUnlessNone(this, context);
        return result;
    }
}
