/*
 * The set of parser states, with ordinals 0 through 6 in declaration order.
 */
package unnamed;

public enum ParserState {
    TRANSIENT,
    IDLE,
    BEGIN,
    HEADER,
    HEADERS,
    CONTENT,
    FAILURE;

    private ParserState() {
    }
}
