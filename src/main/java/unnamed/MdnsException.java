/*
 * An ApiException that hands its status, cause and reason unchanged to the superclass.
 */
package unnamed;

public final class MdnsException extends ApiException {
    public MdnsException(int status, Exception exception, String reason) {
        super(status, exception, reason);
    }
}
