package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mserref.NtStatus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.TreeSet;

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

    @Test
    public void savedShareListsItsFoldersAndReadsAPhoto() throws Exception {
        AlbumEntry share = entry(System.getProperty("smb.password", "smbtest"));
        SmbConnection connection = AlbumLock.connectionManager.connect(share);
        TreeSet<String> folders = new TreeSet<>();
        for (Object item : connection.list("/")) {
            FileIdBothDirectoryInformation info = (FileIdBothDirectoryInformation) item;
            if ((info.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0 && !info.getFileName().startsWith(".")) {
                folders.add(info.getFileName());
            }
        }
        assertEquals("[Garden, Holiday]", folders.toString());
        try (InputStream in = connection.openFile("/Garden/garden1.jpg", EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), AlbumLock.createOptions).getInputStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // the open connection is reused until the share is evicted
        assertTrue(connection == AlbumLock.connectionManager.connect(share));
        AlbumLock.connectionManager.evict(share);
        assertTrue(connection != AlbumLock.connectionManager.connect(share));
        AlbumLock.connectionManager.evict(share);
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
