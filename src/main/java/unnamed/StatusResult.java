/*
 * Wraps a Status. The constructor that takes a RemoteRequest records kind 0 and the other records
 * 1, but getStatus returns the stored status either way.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements StatusProvider {
    public final byte kind;
    public final Status status;

    public StatusResult(Status status2) {
        this.kind = 1;
        this.status = status2;
    }

    public StatusResult(RemoteRequest message, Status status2) {
        this.kind = 0;
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        int i = this.kind;
        return this.status;
    }
}
