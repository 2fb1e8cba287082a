/*
 * Checks that typing words into the search screen and pressing its search action starts the
 * thumbnail grid on a search album. The album's id is the words URL-encoded after a SEARCH prefix,
 * while its tags keep the words as typed.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen opens the thumbnail grid on a search album for the typed words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void searchOpensTheResultsAlbum() {
        // A bare intent carrying only the account extra is enough, as Robolectric's buildActivity
        // fills in the component itself.
        Intent start = new Intent().putExtra("account", new Account("me"));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.search_text)).setText("summer beach");
        screen.findViewById(R.id.action_search).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThumbnailActivity.class.getName(), next.getComponent().getClassName());
        SnapImage album = (SnapImage) next.getSerializableExtra("album");
        // The space in "summer beach" becomes %20 in the id, so the id holds no raw spaces; the
        // tags on the next line keep the space.
        assertEquals("SEARCHsummer%20beach", album.get("id"));
        assertEquals("summer beach", album.get("tags"));
    }
}
