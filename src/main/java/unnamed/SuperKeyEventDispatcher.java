package unnamed;

import android.view.KeyEvent;

/**
 * This can be called to send the default key event to the superclass.
 */
public interface SuperKeyEventDispatcher {
	/**
	 * Returns the superclass result, so an override can fall back to default dispatch.
	 */
	boolean superDispatchKeyEvent(KeyEvent event);
}
