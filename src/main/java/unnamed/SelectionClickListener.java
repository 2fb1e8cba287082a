/*
 * A click listener that selects a tab on its AlbumTabBar, always passing true. Kind 0 selects tab
 * 2, kind 1 tab 1, kind 2 tab 4, and any other kind tab 0.
 */
package unnamed;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
   public final byte kind;
   public final AlbumTabBar owner;

   public SelectionClickListener(AlbumTabBar owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      AlbumTabBar owner = this.owner;
      switch (kind) {
         case 0:
            owner.selectTab(2, true);
            return;
         case 1:
            owner.selectTab(1, true);
            return;
         case 2:
            owner.selectTab(4, true);
            return;
         default:
            owner.selectTab(0, true);
      }
   }
}
