/*
 * An immutable text-editing state that holds the text, a packed long selection range and an
 * optional Flags2 composition range. The constructor passes both ranges through
 * ComposableLayout.coerceRange with the text length.
 */
package unnamed;

public final class TextFieldValue {
    public final AnnotatedText text;
    public final long selection;
    public final Flags2 composition;

    public TextFieldValue(AnnotatedText text, long selection, Flags2 composition) {
        this.text = text;
        this.selection = ComposableLayout.coerceRange(text.text.length(), selection);
        this.composition = composition != null
                ? new Flags2(ComposableLayout.coerceRange(text.text.length(), composition.packed))
                : null;
    }

    /**
     * Bits 1 and 2 of mask keep the current text and selection instead of the arguments. The
     * composition is kept only when bit 4 is set and is otherwise dropped to null, so it is never
     * taken from the arguments.
     */
    public static TextFieldValue copy$default(TextFieldValue value, AnnotatedText text, long selection, int mask) {
        if ((mask & 1) != 0) {
            text = value.text;
        }
        if ((mask & 2) != 0) {
            selection = value.selection;
        }
        Flags2 composition = ((mask & 4) != 0) ? value.composition : null;

        value.getClass();
        return new TextFieldValue(text, selection, composition);
    }

    /**
     * Mask bit 1 replaces text with the empty string and bit 2 replaces selection with
     * Flags2.COLLAPSED, and the composition always starts as null.
     */
    public TextFieldValue(String text, long selection, int mask) {
        this(new AnnotatedText(
                (mask & 1) != 0 ? "" : text
        ), (mask & 2) != 0 ? Flags2.COLLAPSED : selection, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof TextFieldValue)) {
            return false;
        }

        TextFieldValue otherValue = (TextFieldValue) other;

        // The selection is compared with Flags2.sameRange rather than ==, while composition and
        // text use null-tolerant equality.
        if (!Flags2.sameRange(selection, otherValue.selection))
            return false;

        return AppUtils.equalsNullable(this.composition, otherValue.composition) &&
                AppUtils.equalsNullable(this.text, otherValue.text);
    }

    @Override
    public final int hashCode() {
        int result = text.hashCode();

        int long_hash_result = (int) (selection ^ (selection >>> 32));
        result = 31 * result + long_hash_result;

        Flags2 comp = composition;
        int comp_result;

        if (comp != null) {
            comp_result = (int) (comp.packed >>> 32 ^ comp.packed);
        } else {
            comp_result = 0;
        }

        return 31 * result + comp_result;
    }

    @Override
    public final String toString() {
        return "TextFieldValue(text='" + text + "', selection=" +
                Flags2.describe(selection) + ", composition=" + composition + ")";
    }
}
