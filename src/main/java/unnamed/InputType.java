/*
 * Wraps an integer input kind with value equality, and a hash equal to that integer; toString
 * gives Touch for 1, Keyboard for 2 and Error for any other value.
 */
package unnamed;

public final class InputType {
    public final int type;

    public InputType(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof InputType) && this.type == ((InputType) obj).type;
    }

    @Override
    public final int hashCode() {
        return this.type;
    }

    @Override
    public final String toString() {
        final int i = this.type;
        if (i == 1) {
            return "Touch";
        }
        return i == 2 ? "Keyboard" : "Error";
    }
}
