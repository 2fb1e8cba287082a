/*
 * Keeps one log tag, built at class load by Tag.tagWithPrefix, which getTag returns.
 */
package unnamed;

public abstract class BroadcastReceiverConstraintTag {
    public static final String TAG;

    static {
        TAG = Tag.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    }

    public static final String getTag() {
        return TAG;
    }
}
