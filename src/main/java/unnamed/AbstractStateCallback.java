/*
 * Callback base where subclasses must handle errors and state changes; the other hooks do nothing
 * by default.
 */
package unnamed;

public abstract class AbstractStateCallback {

    public abstract void onError(int errorCode);

    public void onReset() {}

    public abstract void onStateChanged(int newState);

    public void onStart() {}

    public void onStop() {}

    /**
     * Ignores triggerId and calls onReset, so overriding onReset also changes trigger handling.
     */
    public void onTrigger(int triggerId) {
        this.onReset();
    }

}
