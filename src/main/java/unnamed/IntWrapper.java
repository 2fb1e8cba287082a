/*
 * An IntValue built from one int, with all behaviour inherited from IntValueBase.
 */
package unnamed;

public final class IntWrapper extends IntValueBase implements IntValue {
    public IntWrapper(int value) {
        super(value);
    }
}
