package unnamed;

import android.os.Bundle;

/**
 * Library copy (a typed Bundle read of a library's parcelable, R8-merged into LocationUtils): no
 * app code calls it; it stays left out of the build.
 */
public abstract class LocationUtilsLibraryCopy {
    public static Object getParcelable(String key, Bundle bundle) {
        return bundle.getParcelable(key, ResultData.class);
    }
}
