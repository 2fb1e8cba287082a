/*
 * Writes a value to a JSON output as a string when kind is 0, or as a boolean for any other kind.
 */
package unnamed;

import java.io.IOException;

public final class StringOrBooleanWriter implements ValueWriter {
    public final byte kind;

    public StringOrBooleanWriter(byte b) {
        this.kind = b;
    }

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        // The value must match the chosen kind; a mismatched value fails its cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((JsonOutput) obj2).writeString((String) obj);
                return;
            default:
                ((JsonOutput) obj2).writeBoolean((Boolean) obj);
                return;
        }
    }
}
