/*
 * Three classification modes, each holding a fixed byte code from 0 to 2 that getValue widens to
 * an int.
 */
package unnamed;

public enum ClassificationType implements ValueProvider {
    UNKNOWN_CLASSIFICATIONS(0), NO_CLASSIFICATIONS(1), ALL_CLASSIFICATIONS(2);

    public final byte value;

    ClassificationType(int value) {
        this.value = (byte)value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
