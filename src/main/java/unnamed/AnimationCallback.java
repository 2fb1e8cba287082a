/*
 * Receives animation lifecycle events: start, frames and seeks by id, pause, resume and cancel.
 */
package unnamed;

public interface AnimationCallback {

    void onStart();

    void onFrame(long id);

    void onPause();

    void onResume();

    void onSeek(long id);

    void onCancel();
}
