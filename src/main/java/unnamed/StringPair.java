/*
 * An immutable pair of strings in which value must be non-null and key may be null.
 */
package unnamed;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(String value0, String value1) {
        value1.getClass();
        this.key = value0;
        this.value = value1;
    }
}
