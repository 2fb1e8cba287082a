/*
 * Callback interface that is handed an ExoPlayerBinder through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(ExoPlayerBinder binder);
}
