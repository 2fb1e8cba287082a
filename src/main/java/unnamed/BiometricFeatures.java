/*
 * Static checks of whether the PackageManager reports face or iris biometric hardware as a system
 * feature.
 */
package unnamed;

import android.content.pm.PackageManager;

public abstract class BiometricFeatures {
    public static boolean hasFaceFeature(PackageManager packageManager) {
        return packageManager.hasSystemFeature("android.hardware.biometrics.face");
    }

    public static boolean hasIrisFeature(PackageManager packageManager) {
        return packageManager.hasSystemFeature("android.hardware.biometrics.iris");
    }
}
