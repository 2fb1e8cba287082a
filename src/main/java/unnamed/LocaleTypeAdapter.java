/*
 * Serializes java.util.Locale as one JSON string of underscore-separated parts, such as en_US, and
 * reads a JSON null as a null Locale.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader) {
        // 9 is the null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        // Up to three tokens are taken, as language, country and variant, and any further tokens
        // are ignored. For example, "de" gives Locale("de") and "en_US" gives Locale("en", "US").
        StringTokenizer stringTokenizer = new StringTokenizer(nextString, "_");
        String country = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        String country2 = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        String variant = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        if (country2 == null && variant == null) {
            return new Locale(country);
        }
        if (variant == null) {
            return new Locale(country, country2);
        }
        return new Locale(country, country2, variant);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        Locale locale = (Locale) object;
        // Locale.toString joins the parts with underscores, the same form read splits apart.
        jsonWriter.value(locale == null ? null : locale.toString());
    }
}
