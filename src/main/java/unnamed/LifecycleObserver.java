/*
 * Lifecycle callbacks for start, stop and pause.
 */
package unnamed;

public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onPause();
}
