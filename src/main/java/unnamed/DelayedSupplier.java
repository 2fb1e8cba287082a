/*
 * Provider3 that derives its value from a wrapped provider, picking by the type byte. Type 0
 * unwraps a ResultHolder's result; any other value schedules an empty task on a Worker's executor.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedSupplier implements Provider3 {

    public final byte type;
    public final Provider3 provider;

    public DelayedSupplier(Provider3 provider, byte type) {
        this.type = type;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        Provider3 provider = this.provider;
        switch (type) {
            case 0:
                Object providerInstance = Providers.PROVIDER_INSTANCE;
                return (ResultValue) ((ResultHolder) provider.get()).getResult();
            default:
                // Every nonzero type lands here, and the wrapped provider must yield a Worker.
                Worker worker = (Worker) provider.get();
                Task task = Task.wrap(DefaultTasks.EMPTY);
                // The task is due after 10000 ms, which is ten seconds; the returned ScheduledTask
                // pairs the task with its future.
                ScheduledFuture future = worker.executor.schedule(task, 10000L, TimeUnit.MILLISECONDS);
                ScheduledTask scheduledTask = new ScheduledTask(task, future);
                return scheduledTask;
        }
    }
}
