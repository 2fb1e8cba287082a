/*
 * A major.minor.patch version that can be compared and sent through a Parcel. Ordering, equality
 * and hashing all use the three fields in that order. The parcel constructor reads the fields in
 * the order writeToParcel writes them, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Version implements Comparable, Parcelable {
    public static final Parcelable.Creator<Version> CREATOR = new ParcelCreator((byte) 1);

    public final int major;

    public final int minor;

    public final int patch;

    static {
        KeyUtil.keyOf(0);
        KeyUtil.keyOf(1);
        KeyUtil.keyOf(2);
    }

    public Version(Parcel parcel) {
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }

    @Override
    public int compareTo(Object other) {
        Version other2 = (Version) other;
        // Compares the fields one by one by subtraction: 1.2.3 against 1.3.0 has major difference
        // 0, then minor difference -1, so it sorts first.
        int majorDiff = this.major - other2.major;
        if (majorDiff != 0) {
            return majorDiff;
        }
        int minorDiff = this.minor - other2.minor;
        return minorDiff == 0 ? this.patch - other2.patch : minorDiff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        if (this != other) {
            // Requires the exact class, so only another Version with the same three numbers is
            // equal.
            if (other == null || Version.class != other.getClass()) {
                z = false;
            } else {
                Version other2 = (Version) other;
                if (this.major != other2.major || this.minor != other2.minor || this.patch != other2.patch) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        // For 1.2.3 the hash is (1 * 31 + 2) * 31 + 3 = 1026.
        return (((this.major * 31) + this.minor) * 31) + this.patch;
    }

    @Override
    public String toString() {
        // Produces text such as "1.2.3".
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeInt(major);
        parcel.writeInt(minor);
        parcel.writeInt(patch);
    }

}
