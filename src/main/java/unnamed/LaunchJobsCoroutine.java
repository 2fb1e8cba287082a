/*
 * A coroutine body that launches LaunchJob work into the JobScope it is given: kind 0 starts jobs
 * of kinds 0, 1 and 2 and returns the third start's result, and any other kind starts kind 3.
 * invoke builds a fresh instance through create that holds the scope and runs it at once, so the
 * instance invoke is called on never gets a scope of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LaunchJobsCoroutine extends CoroutineBase implements Function2 {
    public Object scope;
	public final JobLauncher launcher;

    public LaunchJobsCoroutine(JobLauncher launcher, SuspendContinuation continuation, final byte kind) {
        super(2, continuation);
		this.kind = kind;
		this.launcher = launcher;
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation completion) {
		switch (kind) {
			case 0: {
				LaunchJobsCoroutine coroutine = new LaunchJobsCoroutine(launcher, completion, (byte) 0);
				coroutine.scope = value;
				return coroutine;
			}
			default: {
				// Every nonzero kind becomes kind 1 in the copy, which invokeSuspend treats the
				// same as any other nonzero kind.
				LaunchJobsCoroutine coroutine = new LaunchJobsCoroutine(launcher, completion, (byte) 1);
				coroutine.scope = value;
				return coroutine;
			}
		}
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
		switch (kind) {
			case 0: return ((LaunchJobsCoroutine) create((JobScope) arg1, (SuspendContinuation) arg2)).invokeSuspend(UnitResult.INSTANCE);
			default: return ((LaunchJobsCoroutine) create((JobScope) arg1, (SuspendContinuation) arg2)).invokeSuspend(UnitResult.INSTANCE);
		}
    }

    @Override
    public final Object invokeSuspend(Object result) {
		switch (kind) {
			case 0: {
				// A failed resume result is rethrown before any job starts.
				ResultHelper.throwOnFailure(result);
				JobScope launchScope = (JobScope) this.scope;
				SharedUtils.startAsyncDefaults(launchScope, null, null, new LaunchJob(launcher, null, (byte) 0), 3);
				SharedUtils.startAsyncDefaults(launchScope, null, null, new LaunchJob(launcher, null, (byte) 1), 3);
				return SharedUtils.startAsyncDefaults(launchScope, null, null, new LaunchJob(launcher, null, (byte) 2), 3);
			} default: {
				ResultHelper.throwOnFailure(result);
				return SharedUtils.startAsyncDefaults((JobScope) this.scope, null, null, new LaunchJob(launcher, null, (byte) 3), 3);
			}
		}
    }

	public final byte kind;
}
