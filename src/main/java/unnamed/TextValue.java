/*
 * Immutable wrapper for one string, which getValue returns unchanged.
 */
package unnamed;

public final class TextValue {

    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
