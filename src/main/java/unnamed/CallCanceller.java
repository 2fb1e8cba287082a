package unnamed;

import okhttp3.Call;

/** Kind-byte canceller. Kind 0: an upload's in-flight HTTP call, cancelled with its scope. */
public final class CallCanceller implements Runnable {
    public final Call call;
    public final byte kind;

    public CallCanceller(Call call, byte kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.call.cancel();
    }
}
