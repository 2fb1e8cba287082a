/*
 * Callbacks for a listener and pause, stop and destroy, with a no-op constant.
 */
package unnamed;

public interface ScreenCallbacks {
    NoOpCallbacks EMPTY_CALLBACKS = new NoOpCallbacks(0);

    void setListener(ScreenListener screenListener);

    void onPause();

    void onStop();

    void onDestroy();
}
