package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.Closeable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

/**
 * The deadline timer of a VideoPosterBudget. At the deadline it marks itself enforced and runs
 * every action still subscribed (the poster's data sources close themselves that way, so a
 * blocked read fails instead of hanging). cancel() stops the timer; a subscription's close()
 * drops its action.
 */
public final class TimeoutHandle {
    public volatile boolean enforced;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Runnable> actions = ConcurrentHashMap.newKeySet();
    private final Runnable fire = this::fire;

    public TimeoutHandle(long deadlineMillis) {
        this.handler.postDelayed(this.fire, Math.max(0L, deadlineMillis - SystemClock.elapsedRealtime()));
    }

    private void fire() {
        this.enforced = true;
        for (Runnable action : this.actions) {
            action.run();
        }
        this.actions.clear();
    }

    public final void cancel() {
        this.handler.removeCallbacks(this.fire);
    }

    public final Subscription subscribe(Function0 action) {
        return createCloser(action::invoke);
    }

    public final Subscription createCloser(Runnable action) {
        this.actions.add(action);
        return new Subscription(this, action);
    }

    /** One action registered with the timer; close() unregisters it. */
    public static final class Subscription implements Closeable {
        private final TimeoutHandle owner;
        private final Runnable action;

        Subscription(TimeoutHandle owner, Runnable action) {
            this.owner = owner;
            this.action = action;
        }

        @Override
        public void close() {
            this.owner.actions.remove(this.action);
        }
    }
}
