/*
 * Decides whether a work record is held back by network state read from the tracker. isConstrained
 * is true only when the record has the constraint and isConstraintSatisfied returns true for the
 * current state. Before API 26, only connected and blocked status count; from API 26, metered
 * status also counts.
 */
package unnamed;

import android.os.Build;

public abstract class NetworkConstraintController implements ConstraintController {
    public final ConstraintTracker tracker;

    public NetworkConstraintController(ConstraintTracker tracker) {
        // Calling getClass throws a NullPointerException for a null tracker before it is stored.
        tracker.getClass();
        this.tracker = tracker;
    }

    @Override
    public final boolean isConstrained(WorkRecord workRecord) {
        // hasConstraint is checked first, so the tracker state is read only for records that have
        // the constraint.
        return hasConstraint(workRecord) && isConstraintSatisfied(this.tracker.readState());
    }

    @Override
    public final ConstraintFlow createFlow(WorkConstraints workConstraints) {
        workConstraints.getClass();
        SuspendLambda suspendLambda = new SuspendLambda(this, null, (byte) 9);
        return new ConstraintFlow(suspendLambda);
    }

    public int getSchedulerId() {
        return 7;
    }

    public boolean isConstraintSatisfied(Object value) {
        NetworkState state = (NetworkState) value;
        state.getClass();
        boolean blocked = state.blocked;
        boolean connected = state.connected;
        // Below API 26 the result is true when the network is disconnected or blocked.
        if (Build.VERSION.SDK_INT < 26) {
            WorkLogger.get().debug(NetworkConstraintTags.TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!connected || blocked) {
                return true;
            }
            return false;
        } else if (!connected || !state.metered || blocked) {
            return true;
        } else {
            return false;
        }
    }
}
