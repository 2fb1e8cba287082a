/*
 * Wraps a callback and its data so the call can be handed off as a Runnable and made later.
 */
package unnamed;

public final class FrameTask implements Runnable {
    public final byte mode;
    public final FrameCallback callback;
    public final FrameData2 data;

    public FrameTask(FrameCallback callback, FrameData2 data, byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        FrameData2 data = this.data;
        FrameCallback callback = this.callback;
        // Any mode value, 0 or not, leads to the same callback.handle(data) call.
        switch (mode) {
            case 0:
                callback.handle(data);
                break;
            default:
                callback.handle(data);
                break;
        }
    }
}
