/*
 * Unchecked Android runtime exception carrying only a message string.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class MessageRuntimeException extends AndroidRuntimeException {

    public MessageRuntimeException(String str) {
        super(str);
    }

}
