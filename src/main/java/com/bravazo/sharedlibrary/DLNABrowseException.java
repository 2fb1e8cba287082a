package com.bravazo.sharedlibrary;

import java.io.IOException;

import com.bravazo.skyfolio.R;

import unnamed.ColorHistogram;
import unnamed.Device;
import unnamed.DlnaRequestException;
import unnamed.DlnaWizardCallback;
import unnamed.TextMatching;
import unnamed.TextSuffixes;

/**
 * Holds a string resource id for the user-facing message, chosen once in the constructor.
 */
public final class DLNABrowseException extends IOException {
    private final int messageResource;

    public DLNABrowseException(Device device, boolean denied, DlnaRequestException cause) {
        // device and its descriptor must be non-null. The text says "access denied" or
        // "unavailable" depending on denied.
        super("DLNA Browse " + (denied ? "access denied" : "unavailable") + " for " + device.descriptor.name, cause);
        DlnaWizardCallback wizard = null;
        ColorHistogram histogram = device.histogram;
        if (histogram != null) {
            wizard = (DlnaWizardCallback)histogram.wizard;
        }
        // QNAP servers get their own message, recognised by manufacturer or host
        if (wizard != null && wizard.manufacturer != null && TextMatching.contains(wizard.manufacturer, "qnap", true)) {
            messageResource = R.string.qnap_restrictions;
        } else if (wizard != null && wizard.url != null && wizard.url.getHost() != null && TextSuffixes.endsWith(wizard.url.getHost(), "qnap.com", true)) {
            messageResource = R.string.qnap_restrictions;
        } else {
            // Any other server gets a message that follows the denied flag.
            messageResource = denied ? R.string.dlna_access_denied : R.string.dlna_browse_unavailable;
        }
    }

    public final int getMessageResource() {
        return messageResource;
    }

    /**
     * Reports "unavailable" with no cause.
     */
    public DLNABrowseException(Device device) {
        this(device, false, null);
    }

}
