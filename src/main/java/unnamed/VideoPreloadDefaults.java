package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** Device classes the video cache sizing tells apart. */
public final class VideoPreloadDefaults {
    private VideoPreloadDefaults() {
    }

    /** Not a low-RAM device and at least 4 GiB of memory: such devices may keep a larger cache. */
    public static boolean isHighEndDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || activityManager.isLowRamDevice()) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem >= 4L * 1024 * 1024 * 1024;
    }
}
