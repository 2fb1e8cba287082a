/*
 * Builds a CameraUpdate for a position and zoom by writing them to a Parcel and sending it through
 * the shared factory, and checks whether a collection is ordered by a given comparator. The static
 * cameraFactory must be assigned before newLatLngZoom is called.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;

public abstract class CameraUpdates {
	private static final int CAMERA_TYPE_LATLNGZOOM = 9;
	public static CameraFactory cameraFactory;

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		Checks.checkNotNull(latLng, "latLng must not be null");
		try {
			// reading the field forces CameraUpdate's class initialization
			Object sentinel = CameraUpdate.sentinel;
			CameraFactory factory = cameraFactory;
			Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
			// The request carries the LatLng first and the zoom float second, and the transaction
			// is sent with code 9, so both sides must agree on that order.
			Parcel obtainParcel = factory.obtainParcel();
			ParcelUtils.writeLatLng(obtainParcel, latLng);
			obtainParcel.writeFloat(zoom);
			Parcel transactWithReply = factory.transactWithReply(obtainParcel, CAMERA_TYPE_LATLNGZOOM);
			CameraUpdate cameraUpdate = new CameraUpdate(BinderInterfaces.asInterface(transactWithReply.readStrongBinder()));
			// The reply is recycled only after the strong binder has been read from it.
			transactWithReply.recycle();
			return cameraUpdate;
		} catch(RemoteException e) {
			BitmapUtil.logError(e);
			// A RemoteException is logged and reported as a null return, so callers must handle a
			// null update.
			return null;
		}
	}

	public static boolean isSameOrdering(Comparator comparator, Collection collection) {
		// These getClass() calls throw NullPointerException for a null comparator or collection
		// before any other work.
		comparator.getClass();
		collection.getClass();
		Comparator comp;
		if(collection instanceof SortedSet) {
			comp = ((SortedSet)collection).comparator();
			// A SortedSet with no comparator is ordered naturally, so it is compared against
			// NATURAL_ORDER.
			if(comp == null) {
				comp = ComparatorConstants.NATURAL_ORDER;
			}
		} else {
			if(!(collection instanceof OrderedCollection)) {
				// Collections that are neither a SortedSet nor an OrderedCollection never match.
				return false;
			}
			comp = ((OrderedCollection)collection).comparator;
		}
		return comparator.equals(comp);
	}
}
