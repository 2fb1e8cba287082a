/*
 * Parser contract: isValid screens raw bytes, and read builds a BoxHandler from them or throws.
 */
package unnamed;

public interface KeyReader {
    BoxHandler read(byte[] data) throws FormatException, KeyParseException;

    boolean isValid(byte[] data);
}
