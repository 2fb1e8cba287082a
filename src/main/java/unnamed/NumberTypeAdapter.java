/*
 * Reads and writes JSON numbers: a peeked token of 9 is consumed with readNull and yields null;
 * writing emits null or the number's double value.
 */
package unnamed;

import java.io.IOException;

public class NumberTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        if (reader.peekToken() == 9) {
            reader.readNull();
            return null;
        }
        return reader.readNumber();
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.writeNull();
            return;
        }
        // Converting to double means a long above 2^53 may not come back exactly.
        writer.writeDouble(number.doubleValue());
    }
}
