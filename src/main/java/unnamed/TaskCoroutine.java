/*
 * Kotlin suspend lambda of two arguments whose body is chosen by tag. invoke calls create, which
 * makes a fresh instance with the same tag and stores the first argument in value, then runs
 * invokeSuspend on that instance with Unit. Each body first passes the resumed result to
 * ResultChecks.throwIfFailure. It then checks a request marker, tests the stored value or logs a
 * remote-config error.
 */
package unnamed;

import android.util.Log;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class TaskCoroutine extends Callback6 implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to the type its tag expects.
     */
    public Object value;
    public final byte tag;

    public TaskCoroutine() {
        // Arity 2 matches Function2; this constructor always builds the tag 3 logging variant.
        super(2, null);
        this.tag = 3;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TaskCoroutine task;
        // Each branch passes its own tag on, so the copy runs the same body; any tag other than 0
        // to 3 becomes 4.
        switch (this.tag) {
            case 0:
                task = new TaskCoroutine(2, completion, (byte) 0);
                task.value = value;
                return task;
            case 1:
                task = new TaskCoroutine(2, completion, (byte) 1);
                task.value = value;
                return task;
            case 2:
                task = new TaskCoroutine(2, completion, (byte) 2);
                task.value = value;
                return task;
            case 3:
                task = new TaskCoroutine(2, completion, (byte) 3);
                task.value = value;
                return task;
            default:
                task = new TaskCoroutine(2, completion, (byte) 4);
                task.value = value;
                return task;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation continuation = (Continuation) p2;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.tag) {
            case 0:
                ((TaskCoroutine) this.create((SessionScope) p1, continuation)).invokeSuspend(unit);
                // Tag 0 drops the body's result and returns null, and tag 3 below returns Unit
                // whatever the body gives.
                return null;
            case 1:
                return ((TaskCoroutine) this.create((OptionsSource) p1, continuation)).invokeSuspend(unit);
            case 2:
                return ((TaskCoroutine) this.create((ShutdownState) p1, continuation)).invokeSuspend(unit);
            case 3:
                ((TaskCoroutine) this.create((String) p1, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((TaskCoroutine) this.create((SessionState) p1, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.tag) {
            case 0: {
                SessionScope scope = (SessionScope) this.value;
                ResultChecks.throwIfFailure(result);
                if (scope.getCall().getRequest().getAttributes().d(RequestMarkers.KEY) != null) {
                    SessionEvents.onMarkedRequest();
                }
                return null;
            }
            case 1: {
                OptionsSource source = (OptionsSource) this.value;
                ResultChecks.throwIfFailure(result);
                // Boxed Boolean that is true when a non-null source was passed.
                return source != null;
            }
            case 2:
                ResultChecks.throwIfFailure(result);
                return (ShutdownState) this.value == ShutdownState.ShutDown;
            case 3:
                ResultChecks.throwIfFailure(result);
                // Here value is the message passed to invoke, and the coroutine completes with
                // Unit after logging it.
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + (String) this.value);
                return UnitValue.INSTANCE;
            default:
                ResultChecks.throwIfFailure(result);
                // For example, START yields false and any other SessionState yields true.
                return (SessionState) this.value != SessionState.START;
        }
    }

    public TaskCoroutine(int arity, Continuation completion, byte tag) {
        super(arity, completion);
        this.tag = tag;
    }
}
