/*
 * Immutable latitude and longitude pair used as a metadata value. The constructor checks that both
 * coordinates are in range, and equality and hashing compare the exact float values.
 */
package unnamed;

public final class LatLng2 implements Metadata {

	/** The latitude. */
	public final float latitude;

	/** The longitude. */
	public final float longitude;

	public LatLng2(
			float latitude,
			float longitude) {
		// Latitude must lie in [-90, 90] and longitude in [-180, 180], bounds included; NaN fails
		// every comparison, so it is rejected too.
		ArgumentChecks.checkArgument(
				"Invalid latitude or longitude",
				latitude >= -90 &&
				latitude <= 90 &&
				longitude >= -180 &&
				longitude <= 180);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void writeTo(MediaMetadataBuilder builder) {
	}

	@Override
	public FormatColorInfo getMetadata() {
		return null;
	}

	@Override
	public byte[] getBytes()
	{
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LatLng2 other = (LatLng2) obj;
		return latitude == other.latitude && longitude == other.longitude;
	}

	@Override
	public int hashCode() {
		// Combines both coordinates with the 17/31 multiply-and-add scheme, so pairs that are
		// equal get the same hash.
		int result = 17;
		result = 31 * result + Float.valueOf(latitude).hashCode();
		result = 31 * result + Float.valueOf(longitude).hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "xyz: latitude=" + latitude + ", longitude=" + longitude;
	}
}
