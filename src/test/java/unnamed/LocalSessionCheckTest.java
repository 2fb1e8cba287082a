/*
 * Checks a session built over the default preferences for user "alice" and key "active_dlna".
 * checkAccountUnchanged is expected to pass while the stored value keeps the id before the tab,
 * and to throw CancellationException when that id or currentUser changes.
 */
package unnamed;

import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalSessionCheckTest {

    /** A DLNA session survives a renamed server (same id before the tab) but not a new account. */
    @Test
    public void sessionEndsWhenTheAccountChanges() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        prefs.edit().putString("currentUser", "alice").putString("active_dlna", "uuid:1\tLiving room").commit();
        SysInfoCache session = new SysInfoCache(prefs, "alice", "active_dlna", null);

        // Only the text after the tab changes, from "Living room" to "Den", so the check must not
        // throw.
        prefs.edit().putString("active_dlna", "uuid:1\tDen").commit();
        session.checkAccountUnchanged();

        prefs.edit().putString("active_dlna", "uuid:2\tDen").commit();
        assertThrows(CancellationException.class, session::checkAccountUnchanged);

        // The id is back to uuid:1 but the user is now bob, so the user is checked apart from the
        // server id.
        prefs.edit().putString("active_dlna", "uuid:1\tDen").putString("currentUser", "bob").commit();
        assertThrows(CancellationException.class, session::checkAccountUnchanged);
    }
}
