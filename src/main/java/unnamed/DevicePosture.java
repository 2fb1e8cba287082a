/*
 * Holds a posture value, made of a tabletop flag and a list of hinges, with value-based equality,
 * hashing and a readable text form.
 */
package unnamed;

import java.util.ArrayList;

public final class DevicePosture {
    public final ArrayList hinges;
    public final boolean isTabletop;

    public DevicePosture(ArrayList hinges, boolean isTabletop) {
        this.isTabletop = isTabletop;
        this.hinges = hinges;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DevicePosture) {
            DevicePosture devicePosture = (DevicePosture) obj;
            return this.isTabletop == devicePosture.isTabletop && this.hinges.equals(devicePosture.hinges);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean.hashCode's 1231 and 1237 for the flag, times 31, added to the list hash, so
        // equal postures hash equally.
        return this.hinges.hashCode() + ((this.isTabletop ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Posture(isTabletop=");
        sb.append(this.isTabletop);
        sb.append(", hinges=[");
        // Produces text such as Posture(isTabletop=true, hinges=[a, b]), with the hinges joined by
        // ", ".
        return StringBuilders.concat(sb, CollectionUtils.joinToString(this.hinges, ", ", null, null, null, 62), "])");
    }
}
