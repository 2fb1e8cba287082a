package unnamed;

/** Local broadcast actions the screens listen for. */
public final class IntentActions {
    /** Sent to close the open screens (each registered screen finishes). */
    public static final String broadcastAction = "com.bravazo.skyfolio.LOCAL_ACTION";

    private IntentActions() {
    }
}
