/*
 * Checks a first sign-in through OneDriveCredentialStore. The saved access token, expiry and
 * refresh token load back unchanged, the oauth2 flag becomes true and a stale invalid_grant flag
 * is removed; once another user is current, the load is expected to carry no refresh token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /** A first sign-in's tokens come back from the store, for the signed-in user only. */
    @Test
    public void firstSignInIsStoredAndReadBack() throws Throwable {
        Context context = ApplicationProvider.getApplicationContext();
        // A current user is set before saving because the tokens are read back for that user only;
        // invalid_grant is seeded so its removal can be asserted.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("currentUser", "tester").putBoolean("invalid_grant", true).commit();

        OneDriveCredentialStore.saveEncrypted(context, new CredentialData("access-1", 1234L, "refresh-1"), true);

        CredentialData stored = OneDriveCredentialStore.loadCredentials(context);
        assertEquals("access-1", stored.sessionToken);
        assertEquals("refresh-1", stored.refreshToken);
        assertEquals(1234L, stored.sessionExpires);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("oauth2", false));
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(context).contains("invalid_grant"));

        // Only currentUser changes and nothing is saved again, yet the load is expected to return
        // an object whose refreshToken is null.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("currentUser", "someone else").commit();
        assertNull(OneDriveCredentialStore.loadCredentials(context).refreshToken);
    }
}
