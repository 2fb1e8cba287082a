/*
 * Pairs a label with a DisplayValue and renders them as "label: value", e.g. "Size: 4" when the
 * value's toString is "4".
 */
package unnamed;

public final class LabeledValue {
    public final String label;
    public final DisplayValue value;

    public LabeledValue(String string, DisplayValue displayValue) {
        this.label = string;
        this.value = displayValue;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(this.label);
        stringBuilder.append(": ");
        stringBuilder.append(this.value);
        return stringBuilder.toString();
    }
}
