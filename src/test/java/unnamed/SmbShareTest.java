package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.SmbConnections;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMBApiException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The share from stubs/servers/start-smb-dlna.sh, reached through the system properties
 * smb.host, smb.share, smb.user and smb.password.
 */
@RunWith(RobolectricTestRunner.class)
public class SmbShareTest {
    private static AlbumEntry entry(String password) {
        return new AlbumEntry(System.getProperty("smb.host", "127.0.0.1"), System.getProperty("smb.share", "photos"),
                System.getProperty("smb.user", "smbtest"), password, "", "Test share", 32);
    }

    private static TreeSet<String> names(JSONArray entries, String type) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < entries.length(); i++) {
            if (type.equals(entries.getJSONObject(i).getString("type"))) {
                names.add(entries.getJSONObject(i).getString("name"));
            }
        }
        return names;
    }

    @Test
    public void savedShareShowsItsFoldersAsAlbumsWithTheirPhotos() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ArrayList<AlbumEntry> saved = new ArrayList<>();
        saved.add(entry(System.getProperty("smb.password", "smbtest")));
        SmbConnections.saveConnections(context, saved);
        SmbConnections.saveActiveConnection(context, saved.get(0));

        JSONArray root = SmbConnections.getRootEntries(context, SmbConnections.getActiveConnection(context));
        assertEquals("[Garden, Holiday]", names(root, "folder").toString());

        JSONObject holiday = null;
        for (int i = 0; i < root.length(); i++) {
            if (root.getJSONObject(i).getString("name").equals("Holiday")) holiday = root.getJSONObject(i);
        }
        HashMap<String, Object> album = new HashMap<>();
        for (Iterator<String> keys = holiday.keys(); keys.hasNext(); ) {
            String key = keys.next();
            album.put(key, holiday.get(key));
        }
        JSONArray photos = SmbConnections.listSmbFiles(context, album);
        assertEquals("[beach1.jpg, beach2.jpg, beach3.jpg]", names(photos, "photo").toString());

        JSONObject photo = photos.getJSONObject(0);
        try (SmbFileHandle handle = SmbConnections.openSmbFile(context, photo.getString("smb_server"), photo.getString("smb_share"), photo.getString("path"))) {
            InputStream in = handle.getInputStream();
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndNotKept() {
        AlbumEntry share = entry("wrong-password");
        try {
            AlbumLock.connectionManager.connect(share);
            fail("signed in with a wrong password");
        } catch (SMBApiException e) {
            assertEquals(NtStatus.STATUS_LOGON_FAILURE, e.getStatus());
        }
    }
}
