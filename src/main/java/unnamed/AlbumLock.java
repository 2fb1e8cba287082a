/*
 * Holds SMB state shared by the whole process as static fields: two semaphores that cap parallel
 * work, the options and access mask for opening files read-only as non-directories, a
 * single-thread scheduler, a warning flag, and one connection manager. The manager maps each share
 * entry to a live connection, and its own monitor guards that map. connect reuses a live
 * connection, or else drops the stale one, connects and signs in outside the lock, and stores the
 * result. evict and reset take connections out of the map under the lock and close them only after
 * releasing it.
 */
package unnamed;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.Share;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SMB access shared by the app: one open connection per saved share (connected on first use,
 * reused, dropped on evict), the limits on parallel SMB work and the open options.
 * The callers reach the one connection manager under several names.
 */
public final class AlbumLock {
    /** Limits parallel SMB listings and reads. */
    public static final Semaphore semaphore = new Semaphore(4);
    /**
     * This name and the next three refer to the same Semaphore object, so acquiring through any of
     * them draws on the same four permits.
     */
    public static final Semaphore lock = semaphore;
    public static final Semaphore LOCK = semaphore;
    public static final Semaphore INSTANCE = semaphore;
    public static final Semaphore albumSemaphore = semaphore;
    /** Limits full-size photo decodes from shares. */
    public static final Semaphore photoSemaphore = new Semaphore(2);

    /**
     * FILE_NON_DIRECTORY_FILE makes an open fail when the path names a directory; the next two
     * names refer to this same set.
     */
    public static final Set<SMB2CreateOptions> createOptions = EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE);
    public static final Set<SMB2CreateOptions> DEFAULT_OPTIONS = createOptions;
    public static final Set<SMB2CreateOptions> shareFlags = createOptions;
    /**
     * Opened files get read access only.
     */
    public static final EnumSet<AccessMask> accessMask = EnumSet.of(AccessMask.GENERIC_READ);

    /**
     * Tasks given to it run one at a time on a single background thread.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static final AtomicBoolean hdrUnsupportedWarned = new AtomicBoolean(false);

    public static final ConnectionManager connectionManager = new ConnectionManager();
    public static final ConnectionManager store = connectionManager;
    public static final ConnectionManager connector = connectionManager;
    public static final ConnectionManager connections = connectionManager;
    public static final ConnectionManager connectionPool = connectionManager;
    public static final ConnectionManager connectionCache = connectionManager;
    public static final ConnectionManager client = connectionManager;

    private AlbumLock() {
    }

    public static final class ConnectionManager {
        /**
         * Keyed by AlbumEntry, so the entry's equals and hashCode decide which callers share a
         * connection; only touched while holding this manager's monitor.
         */
        private final HashMap<AlbumEntry, SmbConnection> open = new HashMap<>();
        private SMBClient smbClient;

        /**
         * Created on the first call and reused after that; being synchronized, concurrent first
         * calls build only one client. The 20-second timeout covers SMB requests and the 30-second
         * one covers socket reads.
         */
        private synchronized SMBClient smbClient() {
            if (smbClient == null) {
                smbClient = new SMBClient(SmbConfig.builder().withTimeout(20, TimeUnit.SECONDS).withSoTimeout(30, TimeUnit.SECONDS).build());
            }
            return smbClient;
        }

        /**
         * Returns the open connection to the entry's share, connecting and signing in first when
         * there is none; failures (unknown host, wrong password, missing share) are thrown as they
         * come from smbj.
         */
        public SmbConnection connect(AlbumEntry entry) {
            synchronized (this) {
                SmbConnection connection = open.get(entry);
                // A cached connection that has dropped is removed, so a fresh one is made below.
                if (connection != null && connection.isConnected()) {
                    return connection;
                }
                open.remove(entry);
            }
            // The network connect and sign-in run without the lock, so a slow host does not stall
            // lookups for other shares.
            Connection connection = null;
            try {
                connection = smbClient().connect(entry.getHost());
                // An empty or missing user signs in as guest; a missing password becomes an empty
                // one; entry.domain is passed as it is.
                String user = entry.user == null ? "" : entry.user;
                char[] password = entry.auth == null ? new char[0] : entry.auth.toCharArray();
                AuthenticationContext auth = user.isEmpty() ? AuthenticationContext.guest() : new AuthenticationContext(user, password, entry.domain);
                Session session = connection.authenticate(auth);
                Share share = session.connectShare(entry.share);
                // Only a disk share can list and read files, so any other share type is closed and
                // rejected.
                if (!(share instanceof DiskShare)) {
                    share.close();
                    throw new IOException("Not a disk share: " + entry);
                }
                SmbConnection smbConnection = new SmbConnection(entry, connection, session, (DiskShare) share);
                synchronized (this) {
                    // The entry is stored only once the share has connected, so a failed attempt
                    // leaves nothing in the map.
                    open.put(entry, smbConnection);
                }
                return smbConnection;
            } catch (RuntimeException e) {
                // On any failure the half-open connection is closed; checked IOExceptions are
                // rethrown wrapped in SMBRuntimeException, so connect declares none.
                closeQuietly(connection);
                throw e;
            } catch (IOException e) {
                closeQuietly(connection);
                throw new com.hierynomus.smbj.common.SMBRuntimeException(e);
            }
        }

        /** Closes and forgets the entry's connection, e.g. after its settings changed. */
        public void evict(AlbumEntry entry) {
            SmbConnection connection;
            synchronized (this) {
                connection = open.remove(entry);
            }
            closeQuietly(connection);
        }

        /** Closes every open connection. */
        public void reset() {
            HashMap<AlbumEntry, SmbConnection> all;
            synchronized (this) {
                all = new HashMap<>(open);
                open.clear();
            }
            for (SmbConnection connection : all.values()) {
                closeQuietly(connection);
            }
        }

        private static void closeQuietly(AutoCloseable closeable) {
            // Null, as evict gets for an entry with no connection, is ignored; close errors are
            // swallowed so one failing close does not stop reset from closing the rest.
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
