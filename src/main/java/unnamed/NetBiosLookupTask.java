/*
 * Runs one of four jobs chosen by mode. Mode 0 broadcasts NetBIOS name queries for the host's
 * first label and returns the first answering address that passes canConnectSmb, or null. Modes 1
 * and 2 delete database rows for an asset key inside a transaction, and mode 2 also drops that key
 * from CacheRegistry.entries. Any other mode runs PhotoIndexSync's locale-change reset, clearing
 * its current user key on failure. Failures in modes 1 to 3 are logged and Unit is returned.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.NetworkUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.concurrent.ConcurrentHashMap;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class NetBiosLookupTask implements Function0 {
    /**
     * Selects the branch in invoke: 0 is the lookup, and the two-argument constructor always uses
     * it.
     */
    public final byte mode;
    /**
     * Holds a host name in mode 0, an asset key in modes 1 and 2, and a user key otherwise.
     */
    public final String hostName;
    public final Context context;

    public NetBiosLookupTask(Context context, String hostName) {
        this.mode = 0;
        this.hostName = hostName;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                String host = hostName;
                Context ctx = context;
                // Only the label before the first dot is queried, for example "nas" from
                // "nas.local", after StringUtils.padRight with 15.
                String name = StringUtils.padRight(15, StringUtils.substringBefore(host, "."));
                NetworkUtils.Companion helper = NetworkUtils.Companion;
                // The limited broadcast address goes in first, and the LinkedHashSet keeps
                // insertion order and drops duplicates, so it is always tried first.
                String[] addresses = {"255.255.255.255"};
                LinkedHashSet broadcastAddresses = new LinkedHashSet(MapUtils.capacityFor(1));
                ArrayUtils.addAll(addresses, broadcastAddresses);
                try {
                    // Any failure while working out subnet broadcasts is only logged; the lookup
                    // still goes ahead with the limited broadcast.
                    Object sysService = ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    sysService.getClass();
                    ConnectivityManager cm = (ConnectivityManager) sysService;
                    Network activeNet = cm.getActiveNetwork();
                    if (activeNet != null) {
                        LinkProperties linkProps = cm.getLinkProperties(activeNet);
                        if (linkProps != null) {
                            for (LinkAddress linkAddr : linkProps.getLinkAddresses()) {
                                InetAddress addr = linkAddr.getAddress();
                                if (addr instanceof Inet4Address) {
                                    Inet4Address v4Addr = (Inet4Address) addr;
                                    // Loopback and link-local addresses have no useful subnet
                                    // broadcast, so they are skipped.
                                    if (!v4Addr.isLoopbackAddress() && !v4Addr.isLinkLocalAddress()) {
                                        int prefixLen = linkAddr.getPrefixLength();
                                        int addrInt = ByteBuffer.wrap(v4Addr.getAddress()).getInt();
                                        int mask = prefixLen == 0 ? 0 : -1 << (32 - prefixLen);
                                        int broadcastInt = (~mask) | (addrInt & mask);
                                        String broadcastHost = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(broadcastInt).array()).getHostAddress();
                                        if (broadcastHost == null) {
                                            broadcastHost = "255.255.255.255";
                                        }
                                        broadcastAddresses.add(broadcastHost);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logger6.warn("Unable to calculate local broadcast address", th);
                }
                // Each suffix becomes the sixteenth name character. Suffix 32 is tried on every
                // address before 0 is tried.
                for (Number number : (List<Number>) (List) ListUtils.asList(new Integer[]{32, 0})) {
                    int suffix = number.intValue();
                    NetworkUtils.Companion suffixHelper = NetworkUtils.Companion;
                    int transactionId = IdSource.nextTransactionId(0);
                    Locale locale = Locale.US;
                    locale.getClass();
                    String upperName = name.toUpperCase(locale);
                    upperName.getClass();
                    CharSequence padded;
                    // The name is uppercased and cut or space-padded to exactly 15 characters, so
                    // with the suffix it is 16 characters and encodes to 32 bytes.
                    if (15 <= upperName.length()) {
                        padded = upperName.subSequence(0, 15);
                    } else {
                        StringBuilder sb = new StringBuilder(15);
                        sb.append((CharSequence) upperName);
                        int padCount = 15 - upperName.length();
                        if (1 <= padCount) {
                            int count = 1;
                            while (true) {
                                sb.append(' ');
                                if (count == padCount) {
                                    break;
                                }
                                count++;
                            }
                        }
                        padded = sb;
                    }
                    String paddedName = padded.toString();
                    String partial = StringUtils.padRight(15, paddedName);
                    String fullName = new StringBuilder(partial).append((char) suffix).toString();
                    // NetBIOS first-level encoding: each nibble becomes 'A' + value
                    byte[] encodedName = new byte[32];
                    int length = fullName.length();
                    int index = 0;
                    while (index < length) {
                        char ch = fullName.charAt(index);
                        // For example, 'N' (0x4E) becomes 'E' (4 + 65) then 'O' (14 + 65), and
                        // suffix 32 becomes "CA".
                        encodedName[index * 2] = (byte)(((ch & 0xff) >>> 4 & 0xf) + 65);
                        encodedName[(index * 2) + 1] = (byte)((ch & 0xf) + 65);
                        index++;
                    }
                    // The query is 50 bytes. Bytes 0–11 are a header holding the transaction id,
                    // flags 0x0110 (recursion desired, broadcast) and one question. Byte 12 is the
                    // name length 32, bytes 13–44 are the encoded name, and byte 45 stays 0 to end
                    // it. Bytes 46–49 carry type 0x0020 and class 0x0001.
                    byte[] packet = new byte[50];
                    packet[0] = (byte)(transactionId >>> 8 & 0xff);
                    packet[1] = (byte)(transactionId & 0xff);
                    packet[2] = 1;
                    packet[3] = 16;
                    packet[5] = 1;
                    packet[12] = 32;
                    System.arraycopy(encodedName, 0, packet, 13, 32);
                    packet[47] = 32;
                    packet[48] = 0;
                    packet[49] = 1;
                    Iterator addressIterator = broadcastAddresses.iterator();
                    addressIterator.getClass();
                    while (addressIterator.hasNext()) {
                        Object nextAddr = addressIterator.next();
                        nextAddr.getClass();
                        String targetBroadcast = (String) nextAddr;
                        try {
                            DatagramSocket datagramSocket = new DatagramSocket();
                            String responseAddr;
                            try {
                                datagramSocket.setBroadcast(true);
                                // Each receive waits at most 1200 ms. The timeout exception is
                                // what ends the wait on this address and moves on to the next.
                                datagramSocket.setSoTimeout(1200);
                                // Port 137 is the NetBIOS name service port.
                                datagramSocket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(targetBroadcast), 137));
                                byte[] responseBuf = new byte[576];
                                DatagramPacket receivedPacket = new DatagramPacket(responseBuf, responseBuf.length);
                                receiveLoop:
                                while (true) {
                                    datagramSocket.receive(receivedPacket);
                                    NetworkUtils.Companion parseHelper = NetworkUtils.Companion;
                                    byte[] pktData = receivedPacket.getData();
                                    pktData.getClass();
                                    // Each reply is parsed against the sent query. Its addresses
                                    // are tried with canConnectSmb and the first that passes is
                                    // returned, while a reply with none that passes goes back to
                                    // waiting.
                                    Iterator responseIterator = NetworkUtils.parseNetbiosResponse(receivedPacket.getLength(), pktData, packet).iterator();
                                    do {
                                        if (!responseIterator.hasNext()) {
                                            continue receiveLoop;
                                        }
                                        responseAddr = (String) responseIterator.next();
                                        NetworkUtils.Companion connectHelper = NetworkUtils.Companion;
                                    } while (!NetworkUtils.canConnectSmb(responseAddr));
                                    Logger6.info("Resolved SMB host " + host + " to " + responseAddr + " via NetBIOS");
                                    break;
                                }
                            } catch (Throwable failure) {
                                try {
                                    throw failure;
                                } catch (Throwable rethrown) {
                                    // On any failure the socket is closed through closeFinally,
                                    // and the error is then rethrown to the outer handlers.
                                    CloseableKt.closeFinally(datagramSocket, failure);
                                    throw rethrown;
                                }
                            }
                            // The success path closes the socket itself before returning the
                            // address.
                            datagramSocket.close();
                            return responseAddr;
                        } catch (SocketTimeoutException timeout) {
                            // no answer from this address; try the next one
                        } catch (Throwable lookupError) {
                            // Errors other than a timeout are logged, and the loop goes on to the
                            // next address.
                            Logger6.warn("NetBIOS lookup failed for " + host + " via " + targetBroadcast, lookupError);
                        }
                    }
                }
                // Reached only when neither suffix got a connectable answer from any address.
                return null;
            case 1:
                Context appCtx = context;
                final String cid = hostName;
                try {
                    AppDatabase db = AppDatabase.DATABASE_HOLDER.getDatabase(appCtx);
                    // Both deletes for the item run in one transaction.
                    db.runInTransaction(() -> forgetEntries(db, cid, (byte) 0));
                } catch (Throwable t) {
                    Logger6.warn((String) null, t);
                }
                return Unit.INSTANCE;
            case 2:
                Context cacheContext = context;
                final String cacheId = hostName;
                try {
                    AppDatabase db = AppDatabase.DATABASE_HOLDER.getDatabase(cacheContext);
                    db.runInTransaction(() -> forgetEntries(db, cacheId, (byte) 1));
                    // The registry entry is removed only after the delete transaction succeeds; a
                    // throw skips it.
                    ConcurrentHashMap map = CacheRegistry.entries;
                    cacheId.getClass();
                    String tmp = LocalMediaUtils.imageContentUri;
                    map.remove(cacheId);
                } catch (Throwable t) {
                    Logger6.warn((String) null, t);
                }
                return Unit.INSTANCE;
            default:
                Context localeContext = context;
                String userKey = hostName;
                try {
                    CacheDao cacheDao = AppDatabase.DATABASE_HOLDER.getDatabase(localeContext).cacheDao();
                    WriteQueue config = PhotoIndexSync.writeQueue;
                    PhotoIndexSync.resetLocationsIfLocaleChanged(localeContext, cacheDao);
                } catch (Throwable resetError) {
                    // The user key is cleared under the lock and only if it still equals this
                    // task's key, so a key set by someone else in the meantime is kept.
                    synchronized (PhotoIndexSync.lock) {
                        if (AppUtils.equalsNullable(PhotoIndexSync.currentUserKey, userKey)) {
                            PhotoIndexSync.currentUserKey = null;
                        }
                    }
                    Logger6.warn((String) null, resetError);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Lets the caller pick the branch run by invoke.
     */
    public NetBiosLookupTask(Context context, String hostName, byte mode) {
        this.mode = mode;
        this.context = context;
        this.hostName = hostName;
    }

    /**
     * The index rows kept under a deleted entry's asset key: kind 0 (an item) its scan state and
     * photo index rows, kind 1 (a folder) its folder and recently viewed rows.
     */
    private static void forgetEntries(AppDatabase db, String assetKey, byte kind) {
        // Any kind other than 0 takes the folder pair. The two tasks run one after the other
        // through performBlocking.
        byte[] deletes = kind == 0 ? new byte[]{9, 13} : new byte[]{19, 28};
        for (byte delete : deletes) {
            AnalyticsLogger.performBlocking(db, false, true, new DatabaseTask2(assetKey, delete));
        }
    }
}
