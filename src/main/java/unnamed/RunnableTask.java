/*
 * Abstract class that is both a BaseTask and a Runnable, adding nothing.
 */
package unnamed;

public abstract class RunnableTask extends BaseTask implements Runnable {
}
