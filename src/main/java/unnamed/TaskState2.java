/*
 * Value object pairing an ImageLoadTask with the elapsed-realtime time at which it was submitted;
 * two states are equal when both the time and the task match, and a null task is allowed.
 */
package unnamed;

public final class TaskState2 {
    public final long submittedAtElapsedRealtime;
    public final ImageLoadTask task;

    public TaskState2(long submittedAtElapsedRealtime, ImageLoadTask task) {
        this.submittedAtElapsedRealtime = submittedAtElapsedRealtime;
        this.task = task;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskState2)) {
            return false;
        }
        TaskState2 state = (TaskState2) obj;
        if (this.submittedAtElapsedRealtime != state.submittedAtElapsedRealtime) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.task, state.task)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        int result1 = StaticHelpers.hashLong(this.submittedAtElapsedRealtime);
        ImageLoadTask task = this.task;
        if (task == null) {
            result = 0;
        } else {
            result = task.hashCode();
        }
        // Example: if hashLong gives 7 and the task hash is 3, the result is 7 * 31 + 3 = 220; a
        // null task adds 0.
        return ((result1 + 0) * 31) + result;
    }

    @Override
    public final String toString() {
        return "State(submittedAtElapsedRealtime=" + this.submittedAtElapsedRealtime + ", task=" + this.task + ")";
    }
}
