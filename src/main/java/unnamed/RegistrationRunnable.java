package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import android.content.Context;

/**
 * Billing registration steps posted to the main thread; kind selects the step.
 * Kind 9: register the store user on the Amazon alias, then run the waiting callback.
 * Kind 10: retry the pending Google Play identity change once its wait is over.
 * Kind 12 (filter bar): once laid out, the button's wrapper passes touches on its whole height to
 * the button.
 */
public final class RegistrationRunnable implements Runnable {
    public final byte kind;
    public final Object host;
    public final Object arg;

    public RegistrationRunnable(Context context, Runnable callback, byte kind) {
        this.host = context;
        this.arg = callback;
        this.kind = kind;
    }

    public RegistrationRunnable(Context context, String pendingUser, byte kind) {
        this.host = context;
        this.arg = pendingUser;
        this.kind = kind;
    }

    public RegistrationRunnable(View wrapper, View button, byte kind) {
        this.host = wrapper;
        this.arg = button;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof Context && kind == 9) {
            onRegisterAmazon((Context) host, (Runnable) arg);
        } else if (host instanceof Context && kind == 10) {
            IapManager.retryPendingIdentityChange((Context) host, (String) arg);
        } else if (host instanceof View && kind == 12) {
            onWrapperLaidOut((View) host, (View) arg);
        }
    }

    private static void onWrapperLaidOut(View wrapper, View button) {
        Rect bounds = new Rect();
        button.getHitRect(bounds);
        bounds.top = 0;
        bounds.bottom = wrapper.getHeight();
        wrapper.setTouchDelegate(new TouchDelegate(bounds, button));
    }

    private static void onRegisterAmazon(Context context, Runnable callback) {
        IapManager.registerExistingUser(context);
        if (callback != null) {
            callback.run();
        }
    }
}
