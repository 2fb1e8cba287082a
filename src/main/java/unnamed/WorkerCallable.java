/*
 * Runs one of three background jobs chosen by mode. Modes 0 and 1 load data from an
 * ImageRepository for a Context. Any other mode applies a worker's outcome to the stored work
 * state through a WorkRunner: it updates the work spec's state, unblocks dependents after a
 * success, and reschedules work on retry, interruption or an unexpected state. That last path
 * returns a Boolean saying whether the work was rescheduled.
 */
package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;
import java.util.concurrent.Callable;

public final class WorkerCallable implements Callable {
    /**
     * 0 and 1 select the two repository loads; every other value selects the outcome handling.
     */
    public final byte mode;
    public final Object receiver;
    public final Object argument;

    public WorkerCallable(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UserException {
        byte mode = this.mode;
        boolean rescheduled = false;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (mode) {
            // Loads with flags (false, true, 0) and passes the result through
            // ImageRepository.convert.
            case 0:
                {
                    ImageRepository repository = (ImageRepository) receiver;
                    Context context = (Context) argument;
                    Class[] serviceClasses = SyncService.serviceClasses;
                    return ImageRepository.convert(repository.load(context, false, true, 0));
                }
            // Loads with flags (true, false, 0) and returns the raw result, unconverted.
            case 1:
                {
                    ImageRepository repository = (ImageRepository) receiver;
                    Context context = (Context) argument;
                    Class[] serviceClasses = SyncService.serviceClasses;
                    return repository.load(context, true, false, 0);
                }
            // Here receiver must be a WorkerOutcome and argument a WorkRunner, or the casts fail.
            default:
                {
                    WorkerOutcome outcome = (WorkerOutcome) receiver;
                    WorkRunner runner = (WorkRunner) argument;
                    String description = runner.workDescription;
                    String workSpecId = runner.workSpecId;
                    WorkSpecStore specStore = runner.workSpecStore;
                    WorkSpecRecord workSpec = runner.workSpec;
                    // Three outcome types are handled: finished, failed and interrupted. Any other
                    // type reaches unexpectedBranch and returns null.
                    boolean finished = outcome instanceof FinishedOutcome;
                    WorkState enqueued = WorkState.ENQUEUED;
                    if (finished) {
                        WorkerResult result = ((FinishedOutcome) outcome).result;
                        // The state is read before the progress query runs. Only this stored state
                        // decides what happens next.
                        WorkState state = specStore.getState(workSpecId);
                        ProgressStore progressStore = runner.database.progressStore();
                        progressStore.getClass();
                        DbRunner.perform(progressStore.database, false, true, new SpecIdQuery(workSpecId, (byte) 5));
                        // A null state means there is no stored spec to update; nothing more
                        // happens and false is returned.
                        if (state != null) {
                            // The worker's result is applied only while the spec is still RUNNING.
                            if (state == WorkState.RUNNING) {
                                if (result instanceof SuccessResult) {
                                    String tag = WorkRunnerLog.TAG;
                                    WorkLogger.get().info(tag, "Worker result SUCCESS for ".concat(description));
                                    // Periodic work is reset for its next period instead of being
                                    // marked SUCCEEDED, so it never reaches a terminal state here.
                                    if (workSpec.isPeriodic()) {
                                        runner.resetPeriodic();
                                    } else {
                                        // The state is set to SUCCEEDED and the output is stored
                                        // before dependents are checked.
                                        specStore.setState(WorkState.SUCCEEDED, workSpecId);
                                        OutputData output = ((SuccessResult) result).outputData;
                                        output.getClass();
                                        DbRunner.perform(specStore.database, false, true, new OutputQuery(output, workSpecId, (byte) 24));
                                        // One timestamp is taken and used as the last enqueue time
                                        // for every dependent unblocked in this pass.
                                        long currentTimeMillis = System.currentTimeMillis();
                                        DependencyStore dependencies = runner.dependencyStore;
                                        for (String dependent : (List<String>) dependencies.getDependents(workSpecId)) {
                                            // A dependent is moved only if it is BLOCKED and the
                                            // DependentQuery confirms it can proceed. Dependents
                                            // in any other state are left alone.
                                            if (specStore.getState(dependent) == WorkState.BLOCKED
                                                    && (Boolean) DbRunner.perform(dependencies.database, true, false, new DependentQuery(dependent, (byte) 2))) {
                                                String dependentTag = WorkRunnerLog.TAG;
                                                WorkLogger.get().info(dependentTag, "Setting status to enqueued for ".concat(dependent));
                                                specStore.setState(enqueued, dependent);
                                                specStore.setLastEnqueueTime(currentTimeMillis, dependent);
                                            }
                                        }
                                    }
                                } else if (!(result instanceof RetryResult)) {
                                    // Any result that is neither a success nor a retry is treated
                                    // as a failure.
                                    String tag = WorkRunnerLog.TAG;
                                    WorkLogger.get().info(tag, "Worker result FAILURE for ".concat(description));
                                    if (workSpec.isPeriodic()) {
                                        runner.resetPeriodic();
                                    } else {
                                        runner.setFailed(result);
                                    }
                                } else {
                                    String tag = WorkRunnerLog.TAG;
                                    WorkLogger.get().info(tag, "Worker result RETRY for ".concat(description));
                                    // The value -256 is passed as given to reschedule, and the
                                    // return value becomes true.
                                    runner.reschedule(-256);
                                    rescheduled = true;
                                }
                            } else if (!state.isFinished()) {
                                // A spec that has left RUNNING but is not finished is rescheduled
                                // with -512.
                                runner.reschedule(-512);
                                rescheduled = true;
                            }
                        }
                    } else if (outcome instanceof FailedOutcome) {
                        // A failed outcome skips the state check that the finished path makes, and
                        // goes straight to failure handling.
                        WorkerResult result = ((FailedOutcome) outcome).result;
                        String tag = WorkRunnerLog.TAG;
                        WorkLogger.get().info(tag, "Worker result FAILURE for ".concat(description));
                        if (workSpec.isPeriodic()) {
                            runner.resetPeriodic();
                        } else {
                            runner.setFailed(result);
                        }
                    } else {
                        if (!(outcome instanceof InterruptedOutcome)) {
                            Preconditions2.unexpectedBranch();
                            return null;
                        }
                        int reason = ((InterruptedOutcome) outcome).reason;
                        // areEqual against Boolean.TRUE treats a null interrupted flag as false.
                        if (ObjectChecks.areEqual(workSpec.interrupted, Boolean.TRUE)) {
                            String tag = WorkRunnerLog.TAG;
                            WorkLogger.get().debug(tag, "Worker " + workSpec.workerClassName + " was interrupted. Backing off.");
                            runner.reschedule(reason);
                            rescheduled = true;
                        } else {
                            WorkState state = specStore.getState(workSpecId);
                            // A finished or missing spec is only logged, and false is returned.
                            if (state == null || state.isFinished()) {
                                String tag = WorkRunnerLog.TAG;
                                WorkLogger.get().debug(tag, "Status for " + workSpecId + " is " + state + " ; not doing any work");
                            } else {
                                String tag = WorkRunnerLog.TAG;
                                WorkLogger.get().debug(tag,
                                        "Status for " + workSpecId + " is " + state
                                        + "; not doing any work and rescheduling for later execution");
                                // An unfinished spec is put back in ENQUEUED with the interruption
                                // reason recorded. markScheduled(-1L) then clears its scheduled
                                // time so it can be picked up again.
                                specStore.setState(enqueued, workSpecId);
                                specStore.setStopReason(reason, workSpecId);
                                specStore.markScheduled(-1L, workSpecId);
                                rescheduled = true;
                            }
                        }
                    }
                    // Autoboxed to Boolean, because call returns Object.
                    return rescheduled;
                }
        }
    }
}
