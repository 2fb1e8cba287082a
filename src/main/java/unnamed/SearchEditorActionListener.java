/*
 * Turns the keyboard's search action into a click on the search button, then clears the search
 * text and the adapter filter.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final SelectAlbumActivity activity;
   public final Button searchButton;

   public SearchEditorActionListener(SelectAlbumActivity activity, Button searchButton) {
      this.activity = activity;
      this.searchButton = searchButton;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Blank or whitespace-only text is not handled here, so the editor's default behaviour
      // applies.
      if (this.activity.searchField.getText().toString().trim().equals("")) {
         return false;
      } else if (actionId == 3) {
         this.searchButton.performClick();
         if (this.activity.getAdapter2() != null) {
            this.activity.searchField.setText("");
            ((AlbumGridAdapter)this.activity.getAdapter2()).filter("", true);
         }

         return true;
      } else {
         return false;
      }
   }
}
