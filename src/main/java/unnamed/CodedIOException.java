/*
 * IOException subtype that carries only a message string, passed to the superclass.
 */
package unnamed;

import java.io.IOException;

public final class CodedIOException extends IOException {
    public CodedIOException(String message) {
        super(message);
    }
}
