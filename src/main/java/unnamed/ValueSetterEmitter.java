/*
 * A ValueCollector that stores each emitted value in a StateHolder.
 */
package unnamed;

public final class ValueSetterEmitter implements ValueCollector {
    public final StateHolder state;
    public final byte kind;

    public ValueSetterEmitter(StateHolder state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, ContinuationHandle continuation) {
        // Every branch writes the value into state and returns UnitValue.INSTANCE, so kind does
        // not change the outcome. Emission completes without using the continuation.
        switch (this.kind) {
            case 0:
                this.state.setValue(value);
                return UnitValue.INSTANCE;
            case 1:
                this.state.setValue(value);
                return UnitValue.INSTANCE;
            case 2:
                this.state.setValue(value);
                return UnitValue.INSTANCE;
            default:
                this.state.setValue(value);
                return UnitValue.INSTANCE;
        }
    }
}
