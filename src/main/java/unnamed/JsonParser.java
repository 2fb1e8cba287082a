package unnamed;

import android.util.JsonReader;

import java.io.IOException;

/**
 * A single-method contract, so a lambda can supply the parsing.
 */
public interface JsonParser {
  /**
   * Parse a JSON object from the reader.
   *
   * @return Object parsed.
   */
  Object parse(JsonReader reader) throws IOException;

}
