/*
 * Type adapter that reads JSON strings as UrlValue objects and writes them back through the
 * writer's URL support.
 */
package unnamed;

import java.io.IOException;

public class NullableTypeAdapter extends TypeAdapter {
    public NullableTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader2 reader) {
        // When peekToken returns 9, the token is consumed with skipNull and null is returned.
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        String substring = reader.readString();
        return new UrlValue(substring);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Any value that is not a UrlValue fails here with ClassCastException.
        writer.writeUrl((UrlValue) obj);
    }
}
