/*
 * TaskDispatcher that hands every block to the shared scheduler; dispatch and dispatchYield differ
 * only in the third flag passed.
 */
package unnamed;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        SharedScheduler.INSTANCE.scheduler.dispatch(block, true, false);
    }

    @Override
    public void dispatchYield(ExecutionContext context, Runnable block) {
        SharedScheduler.INSTANCE.scheduler.dispatch(block, true, true);
    }

    @Override
    public TaskDispatcher limitedParallelism(int parallelism) {
        Checks.checkParallelism(parallelism);
        // Requests at or above SchedulerConfig.maxPoolSize return this dispatcher unchanged;
        // smaller ones go to the superclass.
        return parallelism >= SchedulerConfig.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
