/*
 * Base for units of work that keep the scheduler they were built with and run through execute().
 */
package unnamed;

public abstract class AbstractTask {
    public final TaskScheduler scheduler;

    public abstract void execute();

    public AbstractTask(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
