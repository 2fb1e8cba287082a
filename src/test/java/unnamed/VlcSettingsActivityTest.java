package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VLC settings (the base of SettingsVLCActivity, which waits on SelectAlbumActivity): the
 * format switches follow "Use VLC", and a format switched on sends that format to VLC.
 */
@RunWith(RobolectricTestRunner.class)
public class VlcSettingsActivityTest {

    @Test
    public void useVlcEnablesTheFormatsAndAFormatSwitchedOnPlaysInVlc() {
        Context context = ApplicationProvider.getApplicationContext();
        VlcSettingsActivity screen = Robolectric.buildActivity(VlcSettingsActivity.class).setup().get();
        View mkv = screen.vlcRows.get(3);
        assertFalse(mkv.isEnabled());

        screen.rows.get(1).performClick();
        assertTrue(mkv.isEnabled());
        assertFalse(MediaFileUtils.useVlcForFile(context, "clip.mkv"));
        mkv.performClick();
        assertTrue(MediaFileUtils.useVlcForFile(context, "clip.mkv"));
        assertFalse(MediaFileUtils.useVlcForFile(context, "clip.avi"));
    }
}
