package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * A route change that waits for either commit() or the 15 second timeout. Whichever runs first
 * wins: each path checks both flags, so committed and expired are never both set.
 */
public final class PendingRequest {

    public final WeakReference ownerRef;
    public final MediaRouteItem pendingKey;
    public final AbstractStateCallback callback;
    public final int requestCode;
    public final boolean replaceExisting;
    public final MediaRouteItem currentKey;
    public final MediaRouteItem replacementKey;
    public final ArrayList pendingIds;
    public boolean committed = false;
    public boolean expired = false;

    /**
     * Stores the request and schedules a 15 second timeout on the owner's handler.
     *
     * <p>The owner's current route is captured here; {@link #commit()} only reports the old route as unselected
     * while the owner still holds that same route.</p>
     *
     * @param owner owner, held weakly.
     * @param pendingKey route that becomes current on commit.
     * @param callback callback that becomes current on commit, or is cancelled on timeout.
     * @param requestCode code passed along with every message and callback.
     * @param replaceExisting flag passed along in the change message.
     * @param replacementKey route reported as the previous one on commit, or null to report the captured route.
     * @param pendingIds ids handed to the new route's state after commit, or null.
     */
    public PendingRequest(RouteBinder owner, MediaRouteItem pendingKey, AbstractStateCallback callback,
                          int requestCode, boolean replaceExisting, MediaRouteItem replacementKey,
                          Collection pendingIds) {
        this.ownerRef = new WeakReference(owner);
        this.pendingKey = pendingKey;
        this.callback = callback;
        this.requestCode = requestCode;
        this.replaceExisting = replaceExisting;
        // Snapshot of the owner's route at creation. commit() compares it with the owner's route
        // at that point to decide whether the old route still needs stopping.
        this.currentKey = ((RouteBinder) this.ownerRef.get()).currentRoute;
        this.replacementKey = replacementKey;
        // Copied, so later changes to the caller's collection do not change the ids handed over on
        // commit.
        this.pendingIds = pendingIds == null ? null : new ArrayList(pendingIds);
        ((RouteBinder) this.ownerRef.get()).handler
                .postDelayed(new DispatchTask(this, (byte) 8), 15000L);
    }

    /**
     * Cancels this request once, unless it was already committed, and notifies its callback.
     */
    public final void onTimeout() {
        // A timeout after commit, or a second timeout, does nothing, so the callback is cancelled
        // at most once.
        if (!this.committed && !this.expired) {
            this.expired = true;
            if (this.callback != null) {
                // Cancellation reports code 0 rather than requestCode.
                this.callback.onTrigger(0);
                this.callback.onStart();
            }
        }
    }

    /**
     * Makes the pending route the owner's current one.
     *
     * <p>Only runs while the owner is still alive and still holds this request; otherwise the request is cancelled.
     * The previous route's callbacks are stopped, the change is posted to the owner's handler, and the optional ids are
     * handed to the new route's state.</p>
     */
    public final void commit() {
        RouteSessionManager.checkThread();
        if (!this.committed && !this.expired) {
            RouteBinder owner = (RouteBinder) this.ownerRef.get();
            // If another request has since replaced this one on the owner, or the owner is gone,
            // this request is expired instead of committed.
            if (owner != null && owner.pendingRequest == this) {
                // Marked done and detached before any callback runs, so a commit or timeout
                // triggered from a callback finds the request already finished.
                this.committed = true;
                owner.pendingRequest = null;
                // The owner is read again from the weak reference before each stage; a stage is
                // skipped if the owner has been collected.
                owner = (RouteBinder) this.ownerRef.get();
                MediaRouteItem fromKey = this.currentKey;
                int code = this.requestCode;
                if (owner != null) {
                    HashMap callbacks = owner.routeCallbacks;
                    // The old route is stopped only if the owner still holds the route captured at
                    // creation. Otherwise no 263 message is sent and its callbacks are left alone.
                    if (owner.currentRoute == fromKey) {
                        Message message = owner.handler.obtainMessage(263, fromKey);
                        message.arg1 = code;
                        message.sendToTarget();
                        if (owner.currentCallback != null) {
                            owner.currentCallback.onTrigger(code);
                            owner.currentCallback.onStart();
                        }

                        if (!callbacks.isEmpty()) {
                            for (AbstractStateCallback routeCallback : (Collection<AbstractStateCallback>) callbacks.values()) {
                                routeCallback.onTrigger(code);
                                routeCallback.onStart();
                            }

                            // Cleared after notifying, so each old route callback fires once.
                            callbacks.clear();
                        }

                        owner.currentCallback = null;
                    }
                }

                owner = (RouteBinder) this.ownerRef.get();
                if (owner != null) {
                    MediaRouteItem toKey = this.pendingKey;
                    owner.currentRoute = toKey;
                    owner.currentCallback = this.callback;
                    Handler handler = owner.handler;
                    boolean replace = this.replaceExisting;
                    Message message;
                    // Without a replacementKey, message 262 reports the captured route as the
                    // previous one. With one, message 264 reports replacementKey instead.
                    if (this.replacementKey == null) {
                        message = handler.obtainMessage(262, new RouteTransition(fromKey, toKey, replace));
                        message.arg1 = code;
                        message.sendToTarget();
                    } else {
                        message = handler.obtainMessage(264, new RouteTransition(this.replacementKey, toKey, replace));
                        message.arg1 = code;
                        message.sendToTarget();
                    }

                    owner.routeCallbacks.clear();
                    owner.refreshCallbacks();
                    owner.refreshState();
                    if (this.pendingIds != null) {
                        // Ids are applied only after the refreshes, and only if the new route has
                        // state; otherwise they are dropped.
                        CastRouteState routeState = owner.currentRoute.getRouteState();
                        if (routeState != null) {
                            routeState.applyIds(this.pendingIds);
                        }
                    }

                }
            } else {
                this.onTimeout();
            }
        }
    }
}
