/*
 * Saved state for a pager, carrying the current position and the adapter's own saved state through
 * a Parcel. writeToParcel writes the superclass data, then the position, then the adapter state,
 * and the Parcel constructor reads them back in the same order, which must stay matched.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends ParcelSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreator((byte) 4);
    public Parcelable adapterState;
    public int position;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Falls back to this class's loader when none is given, for reading the nested adapter
        // state.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    public PagerSavedState(Parcelable parcelable) {
        // position stays 0 and adapterState null until the caller sets them.
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }
}
