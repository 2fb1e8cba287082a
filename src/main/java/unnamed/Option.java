/*
 * A labelled option with a byte code and a mutable enabled flag; toString returns the label.
 */
package unnamed;

public final class Option {
    public final byte code;
    public final String label;
    public boolean enabled;

    public Option(int code, boolean enabled, String label) {
        // The code is narrowed to a byte, so 200 becomes -56.
        this.code = (byte) code;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return label;
    }
}
