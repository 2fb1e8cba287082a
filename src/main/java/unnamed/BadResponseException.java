/*
 * Unchecked exception that keeps the failed response and builds a message quoting the response
 * text. Neither argument may be null.
 */
package unnamed;

import java.util.Objects;

public class BadResponseException extends IllegalStateException {
    /**
     * Because the field is transient, Java serialization skips it, so a deserialized copy holds
     * null here.
     */
    public final transient jo1 response;

    public BadResponseException(jo1 httpResponse, String str) {
        super(MessageBuilder.quote(new StringBuilder("Bad response: ").append(Objects.requireNonNull(httpResponse)).append(". Text: \""), Objects.requireNonNull(str), '"'));
        this.response = httpResponse;
    }
}
