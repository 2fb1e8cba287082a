package unnamed;

/**
 * Runs a blur job on BitmapUtils' executor only while the generation it was queued in is still
 * the current one; a newer page load makes it stale.
 */
public final class GenerationRunnable implements Runnable {
    public final long generation;
    public final Runnable task;

    public GenerationRunnable(long generation, Runnable task) {
        this.generation = generation;
        this.task = task;
    }

    @Override
    public void run() {
        if (BitmapUtils.isCurrentGeneration(generation)) {
            task.run();
        }
    }
}
