/*
 * An immutable pair of latitude and longitude with value equality, a matching hash code and a
 * readable string form.
 */
package unnamed;

public final class NormalizedLocation {

    public final double latitude;

    public final double longitude;

    public NormalizedLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizedLocation)) {
            return false;
        }
        NormalizedLocation location = (NormalizedLocation) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This agrees
        // with hashCode, which hashes the same bit patterns.
        if (Double.compare(this.latitude, location.latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, location.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        // Folds each 64-bit pattern to 32 bits by XOR of its halves, then combines them as
        // latitude hash times 31 plus longitude hash.
        return ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))));
    }

    @Override
    public final String toString() {
        return "NormalizedLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ')';
    }

}
