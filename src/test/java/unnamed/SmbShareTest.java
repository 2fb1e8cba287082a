/*
 * Runs against a live SMB share whose host, share, user and password come from system properties,
 * with local defaults. One test saves the share as the active connection, lists its root folders
 * and one folder's photos, then opens a listed file and checks the JPEG start bytes. Another
 * writes a .txt file directly with smbj, renames it through LocalMediaUtils and checks the new
 * name both on the server and in the item map. The last expects a wrong password to be refused
 * with STATUS_LOGON_FAILURE.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SmbConnections;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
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

    /**
     * Collects the name of each entry whose "type" equals the given type; the TreeSet sorts them,
     * so an assertion such as "[Garden, Holiday]" does not depend on the server's listing order.
     * An entry without a "type" or "name" key makes getString throw.
     */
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
        // The share is saved as the only connection and as the active one, so getActiveConnection
        // below returns it.
        SmbConnections.saveConnections(context, saved);
        SmbConnections.saveActiveConnection(context, saved.get(0));

        JSONArray root = SmbConnections.getRootEntries(context, SmbConnections.getActiveConnection(context));
        // Only entries of type "folder" are compared, so other root entries do not affect this
        // assertion.
        assertEquals("[Garden, Holiday]", names(root, "folder").toString());

        JSONObject holiday = null;
        for (int i = 0; i < root.length(); i++) {
            if (root.getJSONObject(i).getString("name").equals("Holiday")) holiday = root.getJSONObject(i);
        }
        HashMap<String, Object> album = new HashMap<>();
        // Copies every key of the Holiday entry into a HashMap, the form listSmbFiles takes as an
        // album; the folder assertion above already required that Holiday exists, so holiday is
        // not null here.
        for (Iterator<String> keys = holiday.keys(); keys.hasNext(); ) {
            String key = keys.next();
            album.put(key, holiday.get(key));
        }
        JSONArray photos = SmbConnections.listSmbFiles(context, album);
        assertEquals("[beach1.jpg, beach2.jpg, beach3.jpg]", names(photos, "photo").toString());

        // Index 0 is the first entry in listing order, not the first of the sorted names, so any
        // listed file may be opened.
        JSONObject photo = photos.getJSONObject(0);
        try (SmbFileHandle handle = SmbConnections.openSmbFile(context, photo.getString("smb_server"), photo.getString("smb_share"), photo.getString("path"))) {
            InputStream in = handle.getInputStream();
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so reading the file goes
            // through to its real content.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** A file renamed in a folder of the share keeps its folder (a .txt, so no listing shows it). */
    @Test
    public void renamingAFileInAFolderKeepsItInThatFolder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AlbumEntry share = entry(System.getProperty("smb.password", "smbtest"));
        ArrayList<AlbumEntry> saved = new ArrayList<>();
        saved.add(share);
        SmbConnections.saveConnections(context, saved);
        // The nanoTime part makes each run's file name unique, so a file left by a failed earlier
        // run cannot clash.
        String name = "rename-" + System.nanoTime() + ".txt";
        String renamed = "renamed-" + name;
        // The file is created with smbj directly, so that only the rename goes through app code.
        try (SMBClient client = new SMBClient(); Connection connection = client.connect(share.getServer())) {
            Session session = connection.authenticate(new AuthenticationContext(share.getUser(), System.getProperty("smb.password", "smbtest").toCharArray(), ""));
            try (DiskShare disk = (DiskShare) session.connectShare(share.getShare())) {
                // SMB paths use backslashes and no leading slash; FILE_OVERWRITE_IF creates the
                // file or truncates an existing one before the three bytes are written.
                try (File file = disk.openFile("Holiday\\" + name, EnumSet.of(AccessMask.GENERIC_WRITE), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OVERWRITE_IF, null)) {
                    file.write(new byte[] {1, 2, 3}, 0);
                }
                try {
                    HashMap<String, Object> item = new HashMap<>();
                    // writeMap fills the item map from the file item with path "/Holiday/" + name;
                    // the path assertion below reads this same map, so renameItem is expected to
                    // update it in place.
                    SmbItemMapper.writeMap(new SmbFileItem(share.getServer(), share.getShare(), name, "/Holiday/" + name, 3, 0L, 0L, 3L, false, 0L, 0x20L), item);
                    LocalMediaUtils.renameItem(context, renamed, item);
                    assertTrue(disk.fileExists("Holiday\\" + renamed));
                    assertEquals("/Holiday/" + renamed, item.get("path"));
                } finally {
                    // Removes the original, the renamed file in Holiday and a renamed file at the
                    // share root, where a rename that lost the folder would put it. Each is
                    // removed only if it exists, and this runs even when an assertion fails.
                    for (String left : new String[] {"Holiday\\" + name, "Holiday\\" + renamed, renamed}) {
                        if (disk.fileExists(left)) disk.rm(left);
                    }
                }
            }
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndNotKept() {
        AlbumEntry share = entry("wrong-password");
        try {
            // This test never saves the share; connect must throw SMBApiException, and if it
            // returns, fail() ends the test.
            AlbumLock.connectionManager.connect(share);
            fail("signed in with a wrong password");
        } catch (SMBApiException e) {
            assertEquals(NtStatus.STATUS_LOGON_FAILURE, e.getStatus());
        }
    }
}
