/*
 * Holds an error message and the text being parsed; toInstant never returns a value and instead
 * throws an InstantParseException that combines both.
 */
package unnamed;

public final class InstantParseContext implements InstantParser {
    public String strValue;
    public String strText;

    public InstantParseContext(String message, String text) {
        this.strValue = message;
        this.strText = text;
    }

    @Override
    public Instant2 toInstant() {
        // The text goes through TextUtils2.truncate with 64 before it is quoted after the message.
        throw new InstantParseException(new StringBuilder(this.strValue).append(" when parsing an Instant from \"").append(TextUtils2.truncate(64, this.strText)).append('"')
                .toString(), 0);
    }

    public InstantParseContext() {}
}
