/*
 * A header whose value is fixed to "upnp:rootdevice". setString accepts only that text, ignoring
 * case, so "UPNP:RootDevice" passes. Any other text throws InvalidHeaderException and leaves the
 * value unchanged.
 */
package unnamed;

import java.util.Locale;

public class UpnpRootDeviceTarget extends UpnpHeader {

    public UpnpRootDeviceTarget() {
        value = "upnp:rootdevice";
    }

    @Override
    public final String getString() {
        return (String) value;
    }

    @Override
    public final void setString(String obj) {
        if (obj.toLowerCase(Locale.ENGLISH).equals(value)) {
            return;
        }
        throw new InvalidHeaderException("Invalid root device NT header value: ".concat(obj));
    }
}
