/*
 * Hands every received content object back unchanged, consuming none of it.
 */
package unnamed;

public final class IdentityContentListener implements ContentReceiver {
    @Override
    public final ClipDataWrapper onReceiveContent(ClipDataWrapper contentInfo) {
        return contentInfo;
    }
}
