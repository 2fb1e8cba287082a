package unnamed;

import android.view.KeyEvent;

/**
 * Interface for handling key events.
 */
public interface KeyEventListener extends InputHandler {
    /**
     * Handles key down events.
     *
     * @param event The key event
     * @return true if the event was handled
     */
    boolean onKeyDown(KeyEvent event);

    /**
     * Handles key up events.
     *
     * @param event The key event
     * @return true if the event was handled
     */
    boolean onKeyUp(KeyEvent event);
}
