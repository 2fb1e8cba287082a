package unnamed;

/** Whether a newer version of the app is available; a failed purchase then asks for the update (PurchaseResultHandler). */
public final class AppUpdateState {
    public static boolean updateAvailable;
}
