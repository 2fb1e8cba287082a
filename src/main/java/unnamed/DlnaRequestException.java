package unnamed;

import org.jupnp.model.action.ActionException;

/**
 * A failed DLNA control request: the UPnP/HTTP status, the cause and the server's fault text.
 */
public class DlnaRequestException extends ActionException {
    public DlnaRequestException(int status, Exception cause, String fault) {
        super(status, fault, cause);
    }
}
