package unnamed;

import android.os.Build;

/**
 * Holds one backend, chosen once at class initialization from the SDK level.
 */
public abstract class SdkBackendSelector {

    /**
     * The selected backend for the current SDK version.
     * On API 24+ uses {@link ApiLevel24Backend}, below 24 uses {@link LegacyBackend}.
     */
    public static final PlatformBackend backend = Build.VERSION.SDK_INT >= 24
            ? new ApiLevel24Backend((byte) 0)
            : new LegacyBackend((byte) 12);
}
