/*
 * Contract for components that shut down by returning a ShutdownTask.
 */
package unnamed;

public interface Stoppable {
    ShutdownTask shutdown();
}
