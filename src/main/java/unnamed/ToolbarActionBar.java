/*
 * Adapts a Toolbar to the ActionBarHelper API through a ToolbarDecor that keeps the title, a
 * title-set flag and display option bits. The constructor wires the window callback and menu item
 * clicks and applies an initial title. Menu callbacks are installed on the first getMenu call, and
 * shortcuts also go through getMenu. Hiding runs as a posted hideAction that cancelHide can
 * remove.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBarHelper {
    public final ToolbarDecor toolbarWrapper;
    public final Window.Callback windowCallback;
    public final ArrayList menuListeners = new ArrayList();
    /**
     * The last menu visibility seen, so repeated reports of the same value are ignored.
     */
    public boolean overflowOpen;
    public boolean hasTitle;
    public boolean menuCreated;
    public final ConnectionHolder menuCallback;
    public final ActionRunnable hideAction = new ActionRunnable(this, (byte) 7);

    public ToolbarActionBar(Toolbar layout, CharSequence title, Window.Callback windowCallback) {
        super((byte) 3);
        MenuItemClickHandler runnable = new MenuItemClickHandler(this, (byte) 23);
        // getClass() null-checks layout here and windowCallback below; either one being null
        // throws at that point.
        layout.getClass();
        this.toolbarWrapper = new ToolbarDecor(layout, false);
        windowCallback.getClass();
        this.windowCallback = windowCallback;
        this.toolbarWrapper.windowCallback = windowCallback;
        layout.setOnMenuItemClickListener(runnable);
        ToolbarDecor decor = this.toolbarWrapper;
        // The initial title is stored only if none has been set yet, and it is shown on the
        // toolbar only while display option bit 8 is set.
        if (!decor.titleSet) {
            decor.title = title;
            if ((decor.displayOptions & 8) != 0) {
                layout.setTitle(title);
                if (decor.titleSet) {
                    df8.n(layout.getRootView(), title);
                }
            }
        }
        this.menuCallback = new ConnectionHolder(this, (byte) 22);
    }

    @Override
    public final Context getContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override
    public final void hide() {
        // 8 is View.GONE.
        this.toolbarWrapper.toolbar.setVisibility(8);
    }

    @Override
    public final boolean postHideAction() {
        ToolbarDecor decor = this.toolbarWrapper;
        // Removing before posting leaves at most one pending hide, which runs on the next
        // animation frame.
        decor.toolbar.removeCallbacks(this.hideAction);
        View toolbarView = decor.toolbar;
        WeakHashMap viewState = df8.a;
        toolbarView.postOnAnimation(this.hideAction);
        return true;
    }

    @Override
    public final void cancelHide() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.hideAction);
    }

    @Override
    public final boolean performShortcut(int i, KeyEvent keyEvent) {
        Menu menu = getMenu();
        if (menu == null) {
            return false;
        }
        // Qwerty mode is on for any keyboard whose type is not numeric (1).
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
        return menu.performShortcut(i, keyEvent, 0);
    }

    @Override
    public final boolean onKeyUpEvent(KeyEvent keyEvent) {
        // Only key-up (action 1) opens the overflow, and every event is reported as handled.
        if (keyEvent.getAction() != 1) {
            return true;
        }
        showOverflow();
        return true;
    }

    @Override
    public final boolean showOverflow() {
        return this.toolbarWrapper.toolbar.u();
    }

    @Override
    public final void enableHomeAsUp(boolean z) {
        ToolbarDecor decor = this.toolbarWrapper;
        // Bit 4 is cleared and then ORed back, so the result always has bit 4 set: options 8
        // become 12.
        decor.setDisplayOptions((decor.displayOptions & (-5)) | 4);
    }

    @Override
    public final void enableShowHome() {
        ToolbarDecor decor = this.toolbarWrapper;
        // The same pattern applies to bit 2: options 8 become 10.
        decor.setDisplayOptions((decor.displayOptions & (-3)) | 2);
    }

    @Override
    public final void setTitleFromString(String str) {
        ToolbarDecor decor = this.toolbarWrapper;
        // Setting titleSet first makes later setTitleFromChars calls do nothing.
        decor.titleSet = true;
        Toolbar toolbar = decor.toolbar;
        decor.title = str;
        if ((decor.displayOptions & 8) != 0) {
            toolbar.setTitle(str);
            if (decor.titleSet) {
                df8.n(toolbar.getRootView(), str);
            }
        }
    }

    @Override
    public final void setTitleFromChars(CharSequence charSequence) {
        ToolbarDecor decor = this.toolbarWrapper;
        // Ignored once a string title has set titleSet.
        if (!decor.titleSet) {
            Toolbar toolbar = decor.toolbar;
            decor.title = charSequence;
            if ((decor.displayOptions & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (decor.titleSet) {
                    df8.n(toolbar.getRootView(), charSequence);
                }
            }
        }
    }

    public final Menu getMenu() {
        // The callbacks go on the toolbar and, when it already has one, on its ActionMenuView.
        // menuCreated makes this happen once per instance.
        if (!this.menuCreated) {
            ToolbarMenuCallback presenterCallback = new ToolbarMenuCallback(this);
            CastStateListener menuBuilderCallback = new CastStateListener(this, (byte) 23);
            Toolbar toolbar = this.toolbarWrapper.toolbar;
            toolbar.m0 = presenterCallback;
            toolbar.n0 = menuBuilderCallback;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.u = presenterCallback;
                actionMenuView.v = menuBuilderCallback;
            }
            this.menuCreated = true;
        }
        return this.toolbarWrapper.toolbar.getMenu();
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.a;
        // True only when the action menu view and its t field exist and t.dismissOverflow()
        // returns true; otherwise false.
        return (actionMenuView == null || (actionMenuView.t == null) || !actionMenuView.t.dismissOverflow()) ? false : true;
    }

    @Override
    public final boolean collapseActionView() {
        ExpandedItemPresenter presenter = this.toolbarWrapper.toolbar.l0;
        MenuItemHolder expandedItem = presenter == null ? null : presenter.expandedItem;
        // With no presenter or no expanded item there is nothing to collapse.
        if (expandedItem == null) {
            return false;
        }
        if (presenter == null) {
            expandedItem = null;
        }
        if (expandedItem != null) {
            expandedItem.collapseActionView();
        }
        return true;
    }

    @Override
    public final void onMenuVisibilityChanged(boolean z) {
        // Only changes are recorded, and with no listeners the new state is simply stored.
        if (z == this.overflowOpen) {
            return;
        }
        this.overflowOpen = z;
        ArrayList arrayList = this.menuListeners;
        if (arrayList.size() <= 0) {
            return;
        }
        MiscHelpersKt.ensureNonNull(arrayList.get(0));
        throw null;
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }
}
