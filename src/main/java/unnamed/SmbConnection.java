/*
 * Wraps an smbj connection, session and disk share that are already open for one album entry. The
 * app passes paths with forward slashes, and every list, open and delete call runs them through
 * toSmbPath first. Opens use FILE_OPEN, so they only reach items that already exist. close
 * releases the share, then the session, then the connection, and each step still runs if an
 * earlier one throws.
 */
package unnamed;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.Directory;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/** An open SMB share (smbj connection, session and disk share) for one AlbumEntry. */
public final class SmbConnection implements Closeable {
    public final AlbumEntry entry;
    private final Connection connection;
    private final Session session;
    private final DiskShare share;

    public SmbConnection(AlbumEntry entry, Connection connection, Session session, DiskShare share) {
        this.entry = entry;
        this.connection = connection;
        this.session = session;
        this.share = share;
    }

    /**
     * True only while both the transport and the share are up; if either has dropped, the entry
     * needs a new SmbConnection.
     */
    public boolean isConnected() {
        return connection.isConnected() && share.isConnected();
    }

    /** Lists a folder ("/" or "" is the share root); paths use "/" and are made relative. */
    public ArrayList list(String folder) {
        // Copies the share's listing into a new list, so callers can change the result without
        // touching smbj's list.
        return new ArrayList<FileIdBothDirectoryInformation>(share.list(toSmbPath(folder)));
    }

    /** Opens a file for reading. */
    public File openFile(String path, Set<SMB2ShareAccess> shareAccess, Set<SMB2CreateOptions> createOptions) {
        // Asks for GENERIC_READ only, and FILE_OPEN makes the call fail for a missing file instead
        // of creating one.
        return share.openFile(toSmbPath(path), EnumSet.of(AccessMask.GENERIC_READ), null, shareAccess, SMB2CreateDisposition.FILE_OPEN, createOptions);
    }

    /** Opens a file with the given access rights. */
    public File openPath(String path, Set<SMB2ShareAccess> shareAccess, Set<AccessMask> access) {
        return share.openFile(toSmbPath(path), access, null, shareAccess, SMB2CreateDisposition.FILE_OPEN, null);
    }

    /** Opens a folder with the given access rights. */
    public Directory openDirectory(String path, Set<AccessMask> access, Set<SMB2ShareAccess> shareAccess) {
        return share.openDirectory(toSmbPath(path), access, null, shareAccess, SMB2CreateDisposition.FILE_OPEN, null);
    }

    public void deleteFile(String path) {
        share.rm(toSmbPath(path));
    }

    /**
     * Example: "/Photos/2020/a.jpg" becomes "Photos\2020\a.jpg". Both null and "/" become "",
     * which smbj takes as the share root. The loop removes every leading separator, so "//x" ends
     * as "x".
     */
    static String toSmbPath(String path) {
        String smbPath = path == null ? "" : path.replace('/', '\\');
        while (smbPath.startsWith("\\")) {
            smbPath = smbPath.substring(1);
        }
        return smbPath;
    }

    @Override
    public void close() throws IOException {
        // The nested finally blocks make sure the session and the connection are closed even when
        // closing the share fails.
        try {
            share.close();
        } finally {
            try {
                session.close();
            } finally {
                connection.close();
            }
        }
    }
}
