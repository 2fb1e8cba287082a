package unnamed;

import java.util.Objects;

/**
 * What a metadata scan pass depends on: the signed-in user, the local and folder source keys,
 * whether remote scans are enabled and whether the device is online. Two configs are equal when
 * all five agree, so a changed config tells the scanner to start over.
 */
public final class ScanConfig {
    public final String currentUser;
    public final String localKey;
    public final String folderKey;
    public final boolean remoteScansEnabled;
    public final boolean connected;

    public ScanConfig(String currentUser, String localKey, String folderKey, boolean remoteScansEnabled, boolean connected) {
        this.currentUser = currentUser;
        this.localKey = localKey;
        this.folderKey = folderKey;
        this.remoteScansEnabled = remoteScansEnabled;
        this.connected = connected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanConfig)) {
            return false;
        }
        ScanConfig that = (ScanConfig) other;
        return Objects.equals(currentUser, that.currentUser) && Objects.equals(localKey, that.localKey)
                && Objects.equals(folderKey, that.folderKey) && remoteScansEnabled == that.remoteScansEnabled
                && connected == that.connected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(currentUser, localKey, folderKey, remoteScansEnabled, connected);
    }
}
