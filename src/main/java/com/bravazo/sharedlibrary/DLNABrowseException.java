/*
 * IOException for a DLNA content-directory browse that was refused or is unavailable. It wraps the
 * UPnP action failure and records the device's friendly name in the message. It also picks a
 * string resource for the user. QNAP devices, recognised by a manufacturer name containing "qnap"
 * or a manufacturer URI host ending in "qnap.com", get a dedicated message. Any other device gets
 * a denied or an unavailable message, chosen by the denied flag.
 */
package com.bravazo.sharedlibrary;

import java.io.IOException;

import com.bravazo.skyfolio.R;

import org.jupnp.model.action.ActionException;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.ManufacturerDetails;
import unnamed.TextMatching;
import unnamed.TextSuffixes;

public final class DLNABrowseException extends IOException {
    /**
     * Android string resource id for the user-facing explanation, fixed at construction.
     */
    private final int messageResource;

    public DLNABrowseException(Device<?, ?, ?> device, boolean denied, ActionException cause) {
        super("DLNA Browse " + (denied ? "access denied" : "unavailable") + " for " + device.getDetails().getFriendlyName(), cause);
        ManufacturerDetails wizard = null;
        DeviceDetails histogram = device.getDetails();
        // Device details and manufacturer details may each be absent, so either missing piece
        // falls through to the generic messages.
        if (histogram != null) {
            wizard = histogram.getManufacturerDetails();
        }
        // QNAP servers get their own message, recognised by manufacturer or host
        if (wizard != null && wizard.getManufacturer() != null && TextMatching.contains(wizard.getManufacturer(), "qnap", true)) {
            messageResource = R.string.qnap_restrictions;
        } else if (wizard != null && wizard.getManufacturerURI() != null && wizard.getManufacturerURI().getHost() != null && TextSuffixes.endsWith(wizard.getManufacturerURI().getHost(), "qnap.com", true)) {
            messageResource = R.string.qnap_restrictions;
        } else {
            // Used when neither QNAP check matches, including when manufacturer data is absent.
            messageResource = denied ? R.string.dlna_access_denied : R.string.dlna_browse_unavailable;
        }
    }

    public final int getMessageResource() {
        return messageResource;
    }

    /**
     * Reports the device as unavailable rather than denied, with no underlying cause.
     */
    public DLNABrowseException(Device<?, ?, ?> device) {
        this(device, false, null);
    }

}
