/*
 * Converts between JSON numbers and long values, with JSON null becoming Java null and back again.
 */
package unnamed;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader2 reader) {
    // 9 marks a JSON null token
    if (reader.peek() == 9) {
      reader.nextNull();
      return null;
    }
    try {
      return reader.nextLong();
    } catch (NumberFormatException e) {
      // A number that cannot be parsed as a long is rethrown wrapped in MessageFormatException.
      throw new MessageFormatException(e, (byte) 6);
    }
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object o) throws IOException {
    Number number = (Number) o;
    if (number == null) {
      jsonWriter.nullValue();
    } else {
      // longValue truncates fractions, so a Double of 2.9 is written as 2.
      jsonWriter.value(number.longValue());
    }
  }
}
