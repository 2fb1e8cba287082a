/*
 * Checks that a folder shortcut stored in the "folder_shortcuts" preferences, under the id its
 * target computes from the app's package name, is read back with its server and album title but
 * without the album's user. It also checks that the same album is refused, with a null result,
 * when the target's second constructor argument differs from the album's local_type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderShortcutReadTest {

    /**
     * Stores the target's JSON under its computed id and returns that id for the read that
     * follows; commit() writes synchronously, so readShortcut finds the entry straight away.
     */
    private static String store(Context context, FolderShortcutTarget target) throws Exception {
        String id = target.computeFolderId(context.getPackageName());
        context.getSharedPreferences("folder_shortcuts", 0).edit().putString(id, target.toJson()).commit();
        return id;
    }

    @Test
    public void readsAStoredShortcutAndRefusesOneWhoseAlbumTypeIsNotItsSource() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        LinkedHashMap album = new LinkedHashMap();
        album.put("id", "smb.42");
        album.put("title", "Garden");
        album.put("local_type", 1);
        album.put("user", "guest");

        // The second argument 1 matches the album's local_type 1, so this read is expected to
        // succeed.
        FolderShortcutTarget read = FolderShortcutHelper.readShortcut(context,
                store(context, new FolderShortcutTarget(null, 1, null, "nas", "photos", null, album)));
        assertEquals("nas", read.server);
        assertEquals("Garden", read.album.get("title"));
        // An SMB album's user is not kept in the shortcut.
        assertFalse(read.album.containsKey("user"));

        // The same album (local_type 1) is stored under 2 with a local path, so readShortcut is
        // expected to refuse it and return null.
        assertNull(FolderShortcutHelper.readShortcut(context,
                store(context, new FolderShortcutTarget(null, 2, "/storage/emulated/0", null, null, null, album))));
    }
}
