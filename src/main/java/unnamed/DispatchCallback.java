/*
 * Routes Handler messages to one of three targets, chosen by the kind byte given at construction:
 * 0 for an ActionModeManager, 1 for a FrameLoader, and anything else for a GuardedState. The
 * target is cast on each message, so kind and target type must match or a ClassCastException
 * results. The boolean result tells the Handler whether the message was consumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class DispatchCallback implements Handler.Callback {
    public final byte kind;
    public final Object target;

    public DispatchCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean flag = true;
        switch (this.kind) {
            case 0:
                // Only what == 1 is consumed. The request in obj is released and true is returned,
                // while any other code returns false so the Handler's own handleMessage sees it.
                if (message.what != 1) {
                    flag = false;
                }
                else {
                    ActionModeManager manager = (ActionModeManager) this.target;
                    manager.releaseResource((ActionModeRequest) message.obj);
                }
                return flag;
            case 1: {
                FrameLoader loader = (FrameLoader) this.target;
                int what = message.what;
                if (what == 1) {
                    loader.deliverFrame((BitmapTarget) message.obj);
                }
                else {
                    // Code 2 hands the target to loader.requests.release but still returns false,
                    // so the message is also passed on to the Handler.
                    if (what == 2) {
                        BitmapTarget frameTarget = (BitmapTarget) message.obj;
                        loader.requests.release(frameTarget);
                    }
                    flag = false;
                }
                return flag;
            }
            default:
                // Code 0 does not end in a normal return here. A null obj throws a
                // NullPointerException while state.lock is held, and otherwise Checks.fail() runs
                // before false is returned.
                if (message.what == 0) {
                    GuardedState state = (GuardedState) this.target;
                    if (message.obj == null) {
                        synchronized (state.lock) {
                            throw null;
                        }
                    }
                    Checks.fail();
                }
                return false;
        }
    }
}
