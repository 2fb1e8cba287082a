package unnamed;

import android.view.MenuItem;

/**
 * Callback interface for menu events.
 */
public interface MenuActionListener {
	/**
	 * Called when the given item in the menu is triggered.
	 */
	void onMenuItemAction(MenuHost menu, MenuItem item);
	/**
	 * Reports the holder that now supplies the menu's content.
	 */
	void onMenuChanged(MenuHost menu, MenuItemHolder newContent);
}
