/*
 * Shows a menu as one modal, focusable drop-down list anchored to a view. It turns the popup's
 * dismissal, menu-key releases and submenu selection into menu and callback events. show() makes
 * this object the list popup's dismiss and item-click listener, adds layout and attach-state
 * listeners to the anchor, measures the content width once and shows the list, optionally with a
 * title header. onDismiss() undoes that wiring, closes the menu and passes the event on to the
 * outer dismiss listener. The dismissed flag it sets is never cleared, so an instance shows at
 * most once.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

public final class AnchoredMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
   public final Context context;
   public final MenuItemAdapter adapter;
   public final boolean forceShowIcon;
   public final int popupStyleAttr;
   public final MenuHost menu;
   public final MenuListPopup popup;
   public ViewTreeObserver treeObserver;
   public PopupWindow.OnDismissListener onDismissListener;
   public View anchor;
   /**
    * Set in onDismiss and never reset; while true, isShowing reports false and show refuses to
    * run.
    */
   public boolean dismissed;
   public boolean showTitle;
   /**
    * The anchor captured by show; teardown and the submenu helper use it, so a later setAnchorView
    * does not affect listeners that are already registered.
    */
   public View attachedAnchor;
   public final int popupWidth;
   public MenuCallback callback;
   public int contentWidth;
   /**
    * Lets show reuse contentWidth; updateAdapter clears it so the next show measures the items
    * again.
    */
   public boolean contentMeasured;
   /**
    * Each listener is created once so that onDismiss can remove the same object that show added.
    */
   public final GlobalLayoutCallback globalLayoutListener = new GlobalLayoutCallback(this, (byte)5);
   public final AttachStateListener attachStateListener = new AttachStateListener(this, (byte)7);
   public int gravity = 0;

   public AnchoredMenuPopup(Context context, MenuHost menu, View anchor, int popupStyleAttr, boolean forceShowIcon) {
      this.context = context;
      this.menu = menu;
      this.forceShowIcon = forceShowIcon;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.adapter = new MenuItemAdapter(menu, inflater, forceShowIcon, R.layout.abc_popup_menu_item_layout);
      this.popupStyleAttr = popupStyleAttr;
      Resources resources = context.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      // Width limit for measuring the items: half the screen width or the preferred dialog width
      // dimension, whichever is larger; e.g. a 1080-pixel screen and a 320-pixel dimension give
      // 540.
      this.popupWidth = Math.max(metrics.widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
      this.anchor = anchor;
      this.popup = new MenuListPopup(context, null, popupStyleAttr, 0);
      menu.addMenuPresenter(this, context);
   }

   @Override
   public final void setAnchorView(View anchor) {
      this.anchor = anchor;
   }

   @Override
   public final void setForceShowIcon(boolean forceShowIcon) {
      // Changes only the adapter's flag; the final forceShowIcon field keeps the constructor
      // value, and submenu helpers are built with that value.
      this.adapter.forceShowIcon = forceShowIcon;
   }

   @Override
   public final void setGravity(int gravity) {
      this.gravity = gravity;
   }

   @Override
   public final void setHorizontalOffset(int offset) {
      this.popup.horizontalOffset = offset;
   }

   @Override
   public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
      this.onDismissListener = listener;
   }

   @Override
   public final void setShowTitle(boolean showTitle) {
      this.showTitle = showTitle;
   }

   @Override
   public final void setVerticalOffset(int offset) {
      this.popup.setVerticalOffset(offset);
   }

   @Override
   public final void show() {
      if (this.isShowing()) {
         return;
      }

      // Only a never-dismissed instance with an anchor passes both checks; every other path falls
      // through to the exception at the end.
      if (!this.dismissed) {
         View anchorView = this.anchor;
         if (anchorView != null) {
            this.attachedAnchor = anchorView;
            MenuListPopup popup = this.popup;
            popup.popupWindow.setOnDismissListener(this);
            popup.itemClickListener = this;
            popup.modal = true;
            popup.popupWindow.setFocusable(true);
            anchorView = this.attachedAnchor;
            ViewTreeObserver observer = this.treeObserver;
            boolean firstObserver;
            // The layout listener is added only when no observer is held yet, so repeated shows
            // don't register it twice, while the observer field is still refreshed from the anchor
            // each time.
            if (observer == null) {
               firstObserver = true;
            } else {
               firstObserver = false;
            }

            this.treeObserver = anchorView.getViewTreeObserver();
            observer = this.treeObserver;
            if (firstObserver) {
               observer.addOnGlobalLayoutListener(this.globalLayoutListener);
            }

            anchorView.addOnAttachStateChangeListener(this.attachStateListener);
            popup.dropDownAnchor = anchorView;
            popup.dropDownGravity = this.gravity;
            // Width is measured only on the first show or after updateAdapter cleared the flag.
            if (!this.contentMeasured) {
               this.contentWidth = measureContentWidth(this.adapter, this.context, this.popupWidth);
               this.contentMeasured = true;
            }

            popup.setContentWidth(this.contentWidth);
            popup.popupWindow.setInputMethodMode(2);
            Rect bounds;
            // The epicenter rectangle is copied, so later changes to this object's rectangle don't
            // reach the shown popup.
            if (this.epicenterBounds != null) {
               bounds = new Rect(this.epicenterBounds);
            } else {
               bounds = null;
            }

            popup.epicenterBounds = bounds;
            // listView is read right after this first show; the adapter is attached and the popup
            // shown a second time once the key listener and optional header are in place.
            popup.show();
            DropDownList list = popup.listView;
            list.setOnKeyListener(this);
            // A header is added only when titles are requested and the menu has a header title; it
            // is disabled and added as not selectable.
            if (this.showTitle) {
               MenuHost menu = this.menu;
               if (menu.headerTitle != null) {
                  FrameLayout header = (FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.abc_popup_menu_header_item_layout, list, false);
                  View titleView = header.findViewById(16908310);
                  if (titleView != null) {
                     TextView titleText = (TextView)titleView;
                     titleText.setText(menu.headerTitle);
                  }

                  header.setEnabled(false);
                  list.addHeaderView(header, null, false);
               }
            }

            this.popup.setAdapter(this.adapter);
            this.popup.show();
            return;
         }
      }

      Preconditions2.throwIllegalState("StandardMenuPopup cannot be used without an anchor");
   }

   @Override
   public final void setCallback(MenuCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void updateAdapter() {
      this.contentMeasured = false;
      MenuItemAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public final DropDownList getListView() {
      return this.popup.listView;
   }

   @Override
   public final void dismiss() {
      // Only starts the window's dismissal; the cleanup runs in onDismiss, which the window calls
      // as its dismiss listener.
      if (this.isShowing()) {
         this.popup.dismiss();
      }
   }

   @Override
   public final void onDismiss() {
      this.dismissed = true;
      this.menu.close(true);
      ViewTreeObserver observer = this.treeObserver;
      if (observer != null) {
         // A dead observer can't remove listeners, so a live one is fetched from the anchor
         // captured in show.
         if (!observer.isAlive()) {
            this.treeObserver = this.attachedAnchor.getViewTreeObserver();
         }

         this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
         this.treeObserver = null;
      }

      // attachedAnchor is set in show before this object becomes the window's dismiss listener, so
      // it is non-null here.
      this.attachedAnchor.removeOnAttachStateChangeListener(this.attachStateListener);
      PopupWindow.OnDismissListener listener = this.onDismissListener;
      if (listener != null) {
         listener.onDismiss();
      }
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Releasing the menu key closes the popup and consumes the event; other keys are left to the
      // list.
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
         this.dismiss();
         return true;
      }

      return false;
   }

   @Override
   public final void onCloseMenu(MenuHost closedMenu, boolean allMenusAreClosing) {
      if (closedMenu != this.menu) {
         return;
      }

      this.dismiss();
      MenuCallback callback = this.callback;
      if (callback != null) {
         callback.onCloseMenu(closedMenu, allMenusAreClosing);
      }
   }

   @Override
   public final boolean onSubMenuSelected(SubMenuHost subMenu) {
      if (!subMenu.hasVisibleItems()) {
         return false;
      }

      View anchorView = this.attachedAnchor;
      int styleAttr = this.popupStyleAttr;
      Context context = this.context;
      final boolean forceShowIcon = this.forceShowIcon;
      SubMenuPopupHelper helper = new SubMenuPopupHelper(context, subMenu, anchorView, forceShowIcon, styleAttr, 0);
      // The helper reports to this popup's callback, and its inner popup gets the same callback
      // when one exists.
      MenuCallback subCallback = helper.presenterCallback = this.callback;
      PopupPresenter helperPopup = helper.popup;
      if (helperPopup != null) {
         helperPopup.setCallback(subCallback);
      }

      int itemCount = subMenu.items.size();

      // Keep icon spacing when any visible item of the submenu has an icon.
      boolean hasIcon;
      findIcon: {
         MenuItem item;
         for (int i = 0; i < itemCount; ++i) {
            item = subMenu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
               hasIcon = true;
               break findIcon;
            }
         }

         hasIcon = false;
      }

      helper.setForceShowIcon(hasIcon);
      // The outer dismiss listener moves to the submenu helper and is cleared here, so this
      // popup's own dismissal no longer fires it.
      helper.onDismissListener = this.onDismissListener;
      this.onDismissListener = null;
      this.menu.close(false);
      MenuListPopup popup = this.popup;
      int offsetX = popup.horizontalOffset;
      int offsetY = popup.getVerticalOffset();
      anchorView = this.anchor;
      int gravity = this.gravity;
      // When the gravity, resolved with the anchor's layout direction, has 5 in its low three
      // bits, the x offset grows by the anchor's width; e.g. offset 10 with a 200-pixel-wide
      // anchor becomes 210.
      if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
         offsetX += this.anchor.getWidth();
      }

      // If tryShow fails, the helper is shown with the computed offsets when it has an anchor;
      // without one no submenu opens and false is returned, skipping onOpenSubMenu.
      if (!helper.tryShow()) {
         if (helper.anchorView == null) {
            return false;
         }

         helper.showPopup(offsetX, offsetY, true, true);
      }

      MenuCallback callback = this.callback;
      if (callback != null) {
         callback.onOpenSubMenu(subMenu);
      }

      return true;
   }

   @Override
   public final boolean isShowing() {
      boolean dismissed = this.dismissed;
      boolean showing = true;
      if (dismissed || !this.popup.popupWindow.isShowing()) {
         showing = false;
      }

      return showing;
   }

   @Override
   public final boolean flagActionItems() {
      return false;
   }
}
