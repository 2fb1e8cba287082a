/*
 * Gson TypeAdapter that converts java.sql.Time to and from 12-hour text of the form hh:mm:ss a,
 * such as 01:30:00 PM. FACTORY supplies it only for the Time type.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Adapter for java.sql.Time. */
public final class SqlTimeAdapter extends TypeAdapter {
  public static final UrlHandlerFactory FACTORY = new UrlHandlerFactory() {
    @Override
    public final TypeAdapter create(Gson gson, ResponseInfo type) {
      // Only an exact class match gets an adapter; other types get null, which leaves them to
      // other factories.
      return type.rawType == Time.class
          ? new SqlTimeAdapter(0)
          : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, so read and write use it only inside synchronized(this).
   */
  public final SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {}

  @Override public final Object read(JsonReader2 reader) {
    // A peek result of 9 makes the reader consume a null with nextNull and return a null Time.
    if (reader.peek() == 9) {
      reader.nextNull();
      return null;
    }
    String value = reader.nextString();
    try {
      synchronized (this) {
        // The time zone is saved and restored in finally, so the shared formatter keeps its zone
        // even when parse throws.
        TimeZone originalTimeZone = formatter.getTimeZone();
        try {
          long timeMillis = formatter.parse(value).getTime();
          return new Time(timeMillis);
        } finally {
          formatter.setTimeZone(originalTimeZone);
        }
      }
    } catch (ParseException e) {
      // A parse failure becomes a MessageFormatException that names the text and the JSON path.
      throw new MessageFormatException(
          "Failed parsing '" + value + "' as SQL Time; at path " + reader.getPath(true), e, (byte) 6);
    }
  }

  @Override public final void write(JsonWriter writer, Object value) throws IOException {
    Time time = (Time) value;
    if (time == null) {
      writer.nullValue();
      return;
    }
    String timeString;
    synchronized (this) {
      timeString = formatter.format(time);
    }
    writer.value(timeString);
  }

  public SqlTimeAdapter(int i) {
    this();
  }
}
