package unnamed;

public final class TimedValue extends StateRecord
{
    public Object value;

    public TimedValue(long id, Object value) {
        super(id);
        this.value = value;
    }

    @Override // unnamed.StateRecord
    public final void assign(StateRecord record) {
        // Takes the value by reference; a record of another class fails with ClassCastException.
        this.value = ((TimedValue) record).value;
    }

    @Override // unnamed.StateRecord
    public final StateRecord create(long id) {
        // The new record's id comes from the id argument.
        return new TimedValue(id, this.value);
    }
}
