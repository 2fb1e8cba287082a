package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The access key of a metadata scan source: what decides whether a stored scan result still holds.
 * Network reads depend on the read budget (metadata_read_size, KiB); device photos on whether the
 * app may see their location tags.
 */
public final class SourceKeys {
    private SourceKeys() {
    }

    public static String forSource(Context context, int source) {
        long readLimitKb = FeatureFlags.getLong("metadata_read_size");
        switch (source) {
            case 1:
                return "smb;readLimitKb=" + readLimitKb;
            case 2:
                boolean mediaLocation = Build.VERSION.SDK_INT < 29
                        || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_MEDIA_LOCATION") == 0;
                return "local;mediaLocation=" + mediaLocation;
            default:
                return "cloud;readLimitKb=" + readLimitKb;
        }
    }
}
