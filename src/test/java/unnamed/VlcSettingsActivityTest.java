package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VLC settings (the base of SettingsVLCActivity, which waits on SelectAlbumActivity): the
 * format switches follow "Use VLC", and a format switched on is stored under the keys
 * MediaFileUtils.useVlcForFile reads (allowVLC, "vlc" + format).
 */
@RunWith(RobolectricTestRunner.class)
public class VlcSettingsActivityTest {

    @Test
    public void useVlcEnablesTheFormatsAndAFormatSwitchedOnIsStoredForThePlayer() {
        VlcSettingsActivity screen = Robolectric.buildActivity(VlcSettingsActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        View mkv = screen.vlcRows.get(3);
        assertFalse(mkv.isEnabled());

        screen.rows.get(1).performClick();
        assertTrue(prefs.getBoolean("allowVLC", false));
        assertTrue(mkv.isEnabled());
        mkv.performClick();
        assertTrue(prefs.getBoolean("vlcMKV", false));
        assertFalse(prefs.getBoolean("vlcAVI", false));
    }
}
