/*
 * Coroutine body of arity 2 that starts two child tasks in the TaskScope it is invoked with and
 * returns whatever starting the second one returns. invoke builds a fresh copy bound to the scope
 * through create and runs invokeSuspend on it, and the copy shares this instance's repository,
 * source, callback and options. The first child gets a CollectorBlock over the repository, source
 * and callback, and the second a TaggedSuspendBlock over the repository and options.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CoroutineLaunchTask extends Callback6 implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to TaskScope.
     */
    public Object scope;
    public final ContentRepository repository;
    public final NodeCoordinator source;
    public final Function0 callback;
    public final TaskOptions options;

    public CoroutineLaunchTask(ContentRepository repository, NodeCoordinator source, Function0 callback, TaskOptions options, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.source = source;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function0 callback = this.callback;
        TaskOptions options = this.options;
        CoroutineLaunchTask coroutineLaunchTask = new CoroutineLaunchTask(this.repository, this.source, callback, options, continuation);
        coroutineLaunchTask.scope = obj;
        return coroutineLaunchTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoroutineLaunchTask) create((TaskScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        TaskScope taskScope = (TaskScope) this.scope;
        Function0 callback = this.callback;
        ContentRepository repository = this.repository;
        NodeCoordinator source = this.source;
        SharedUtils.startAsyncDefaults(taskScope, null, null, new CollectorBlock(repository, source, callback, null, (byte) 1), 3);
        TaskOptions options = this.options;
        return SharedUtils.startAsyncDefaults(taskScope, null, null, new TaggedSuspendBlock(repository, options, null, (byte) 10), 3);
    }
}
