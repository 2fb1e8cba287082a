/*
 * Converts Date values to and from JSON strings by trying a list of DateFormat instances in order
 * and falling back to ISO 8601 parsing. Reads and writes lock the shared format list because
 * DateFormat objects are not thread-safe. Writing always uses the first format, which uses the US
 * locale.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DefaultDateAdapter extends TypeAdapter {
    public static final DateAdapterFactory DEFAULT_FACTORY = new DateAdapterFactory();
    /**
     * Ordered parse candidates; index 0 is always the US medium date-time format, which is also
     * the only format used for output and toString.
     */
    public final ArrayList formats;

    public DefaultDateAdapter() {
        ArrayList arrayList = new ArrayList();
        this.formats = arrayList;
        Locale locale = Locale.US;
        arrayList.add(java.text.DateFormat.getDateTimeInstance(2, 2, locale));
        // The default-locale format is added only when the default locale differs from US, so the
        // same format is not tried twice.
        if (!Locale.getDefault().equals(locale)) {
            arrayList.add(java.text.DateFormat.getDateTimeInstance(2, 2));
        }
        if (JavaRuntime.majorVersion >= 9) {
            arrayList.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));
        }
    }

    @Override
    public final Object read(JsonReader2 jsonReader2) {
        // When peek returns 9, nextNull consumes the token and the read yields null instead of
        // parsing a string.
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        String dateText = jsonReader2.nextString();
        synchronized (this.formats) {
            ArrayList formats = this.formats;
            int size = formats.size();
            int i = 0;
            while (i < size) {
                DateFormat dateFormat = (DateFormat) formats.get(i);
                i++;
                // DateFormat.parse can change the format's time zone when the text names one, so
                // the zone is saved here and restored in finally whether the parse succeeds or
                // throws.
                TimeZone timeZone = dateFormat.getTimeZone();
                try {
                    return dateFormat.parse(dateText);
                } catch (ParseException unused) {
                    // try the next format
                } finally {
                    dateFormat.setTimeZone(timeZone);
                }
            }
        }
        // Reached only when every listed format throws ParseException; the resulting error names
        // the text and the reader's path, as in "Failed parsing 'x' as Date; at path " followed by
        // the path.
        try {
            return Iso8601Dates.parse(dateText, new ParsePosition(0));
        } catch (ParseException e) {
            StringBuilder message = TextBuilders.concat("Failed parsing '", dateText, "' as Date; at path ");
            message.append(jsonReader2.getPath(true));
            throw new MessageFormatException(message.toString(), e, (byte) 6);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Date date = (Date) obj;
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        DateFormat dateFormat = (DateFormat) this.formats.get(0);
        String formatted;
        synchronized (this.formats) {
            formatted = dateFormat.format(date);
        }
        jsonWriter.value(formatted);
    }

    @Override
    public final String toString() {
        DateFormat dateFormat = (DateFormat) this.formats.get(0);
        if (dateFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ")";
        }
        return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ")";
    }
}
