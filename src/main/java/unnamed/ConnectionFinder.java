/*
 * Races connection attempts for one call and returns the first one that connects. tryConnect takes
 * the next plan from the planner: a plan that is already ready or has already failed gives an
 * outcome at once, and any other plan is scheduled as a background ConnectTask and recorded as
 * pending. find keeps looping while attempts are pending or the planner has more. It starts a new
 * attempt at most every 250 ms and otherwise waits on readyResults. The first success cancels the
 * rest; failures build up as one IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class ConnectionFinder implements ExchangeConnector {
    public final ConnectionPlanner call;
    /**
     * Attempts started but not yet finished. Each one is removed when its outcome is taken from
     * readyResults, and the list is cleared by cancelPending.
     */
    public final CopyOnWriteArrayList<RoutePlan> pendingConnections;
    /**
     * Finished attempt outcomes; find polls this queue with a timeout.
     */
    public final LinkedBlockingDeque<ConnectOutcome> readyResults;
    public final BackgroundTaskRunner taskRunner;
    /**
     * Deadline in nanoTime terms for starting the next attempt while others are still pending.
     */
    public long nextAttemptNanos = Long.MIN_VALUE;

    public ConnectionFinder(ConnectionPlanner call, BackgroundTaskRunner taskRunner) {
        this.call = call;
        this.taskRunner = taskRunner;
        this.pendingConnections = new CopyOnWriteArrayList<>();
        this.readyResults = new LinkedBlockingDeque<>();
    }

    public final void cancelPending() {
        // Each pending plan is cancelled, and any retry plan it offers goes to the tail of the
        // planner's deferredPlans, so the route can be tried again later.
        Iterator<RoutePlan> it = this.pendingConnections.iterator();
        while (it.hasNext()) {
            RoutePlan next = it.next();
            next.cancel();
            RoutePlan retried = next.retry();
            if (retried != null) {
                this.call.deferredPlans.addLast(retried);
            }
        }
        this.pendingConnections.clear();
    }

    @Override
    public final ConnectionPlanner planner() {
        return this.call;
    }

    public final ConnectOutcome tryConnect() {
        RoutePlan plan;
        ConnectionPlanner planner = this.call;
        if (!planner.hasNext(null)) {
            return null;
        }
        try {
            // A failure while planning is wrapped in a FailedCall, so it comes back as that plan's
            // outcome instead of escaping here.
            plan = planner.plan();
        } catch (Throwable th) {
            plan = new FailedCall(th);
        }
        if (plan.isReady()) {
            return new ConnectOutcome(plan, null, 6);
        }
        if (plan instanceof FailedCall) {
            return ((FailedCall) plan).state;
        }
        this.pendingConnections.add(plan);
        String taskName = HttpUtil.CLIENT_NAME + " connect " + planner.address.url.redact();
        this.taskRunner.newQueue().schedule(new ConnectTask(taskName, plan, this), 0L);
        return null;
    }

    @Override
    public final ActiveConnection find() {
        try {
            IOException iOException = null;
            try {
                while (!this.pendingConnections.isEmpty() || this.call.hasNext(null)) {
                    if (this.call.owner.canceled) {
                        throw new IOException("Canceled");
                    }
                    TaskBackend backend = this.taskRunner.backend;
                    long nowNanos = System.nanoTime();
                    long waitNanos = this.nextAttemptNanos - nowNanos;
                    ConnectOutcome outcome;
                    // If an attempt is pending and the 250 ms stagger has not passed, no new
                    // attempt starts. For example, with attempt A started at t=0 and now at t=100
                    // ms, find waits up to 150 ms for a result and starts B only after that. With
                    // nothing pending, a new attempt starts at once.
                    if (!this.pendingConnections.isEmpty() && waitNanos > 0) {
                        outcome = null;
                    } else {
                        // Start a new attempt at most every 250 ms
                        outcome = tryConnect();
                        waitNanos = 250000000L;
                        this.nextAttemptNanos = nowNanos + 250000000L;
                    }
                    if (outcome == null) {
                        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                        CopyOnWriteArrayList<RoutePlan> pending = this.pendingConnections;
                        // Waits for results only while attempts are pending. If the poll times
                        // out, the loop goes round again to re-check cancellation and the stagger.
                        if (!pending.isEmpty() && (outcome = this.readyResults.poll(waitNanos, timeUnit)) != null) {
                            pending.remove(outcome.plan);
                        } else {
                            outcome = null;
                        }
                        if (outcome == null) {
                            continue;
                        }
                    }
                    // A clean outcome wins the race, so all other attempts are cancelled first. A
                    // plan that is not yet ready then finishes its connect, which can still
                    // produce a failure or a follow-up plan.
                    if (outcome.nextPlan == null && outcome.failure == null) {
                        cancelPending();
                        if (!outcome.plan.isReady()) {
                            outcome = outcome.plan.finishConnect();
                        }
                        if (outcome.nextPlan == null && outcome.failure == null) {
                            return outcome.plan.handleSuccess();
                        }
                    }
                    Throwable th = outcome.failure;
                    if (th != null) {
                        // Non-IO failures stop the search at once. IO failures are kept: the first
                        // one becomes the thrown exception and later ones are added to it as
                        // suppressed.
                        if (!(th instanceof IOException)) {
                            throw th;
                        }
                        if (iOException == null) {
                            iOException = (IOException) th;
                        } else {
                            LangHelpers.addSuppressed(iOException, th);
                        }
                    }
                    RoutePlan nextPlan = outcome.nextPlan;
                    if (nextPlan != null) {
                        // A follow-up plan goes to the head of deferredPlans, so the planner
                        // offers it ahead of older deferred plans.
                        this.call.deferredPlans.addFirst(nextPlan);
                    }
                }
            } finally {
                // Runs on every exit, including success and exceptions, so no attempt is left
                // running in the background.
                cancelPending();
            }
            throw iOException;
        } catch (Throwable thrown) {
            // Rethrows anything caught, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
