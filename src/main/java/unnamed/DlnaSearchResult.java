/*
 * Wraps a jUPnP Device found by a DLNA search as a value object. Equality goes through
 * AppUtils.equalsNullable on the two devices, and the hash comes from the device's identity.
 */
package unnamed;

import org.jupnp.model.meta.Device;

public final class DlnaSearchResult {

    public final Device device;

    public DlnaSearchResult(Device device0) {
        super();
        this.device = device0;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DlnaSearchResult)) {
            return false;
        }
        if(!AppUtils.equalsNullable(this.device, ((DlnaSearchResult)other).device)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Device device = this.device;
        // A null device hashes to 0, which avoids calling getIdentity on null.
        if(device == null) {
            return 0;
        }
        return device.getIdentity().hashCode();
    }

    @Override
    public final String toString() {
        return "DLNASearchResult(device=" + this.device + ")";
    }
}
