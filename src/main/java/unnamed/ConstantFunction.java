/*
 * Maps any Integer input to one fixed int chosen at construction.
 */
package unnamed;

public final class ConstantFunction implements Mapper {
    public final int value;

    public ConstantFunction(int value) {
        this.value = value;
    }

    /**
     * The input is only cast, so a non-Integer input fails with ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        return Integer.valueOf(this.value);
    }
}
