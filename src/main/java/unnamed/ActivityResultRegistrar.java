/*
 * Declares one method that registers a result contract with a callback and returns a launcher.
 */
package unnamed;

public interface ActivityResultRegistrar {
    ActivityResultLauncher registerForActivityResult(ActivityResultContract activityResultContract, ActivityResultCallback activityResultCallback);
}
