/*
 * Holds a string that toString shows as the runtime simple class name in parentheses and the
 * quoted value; normalizeValue turns an empty string into null and throws NullPointerException for
 * null.
 */
package unnamed;

public class StringOption extends OptionBase<String> {
    private String value;

    public StringOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String normalizeValue(String value) {
        return value.isEmpty() ? null : value;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") '" + getValue() + "'";
    }
}
