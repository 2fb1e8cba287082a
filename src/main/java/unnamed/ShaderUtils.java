/*
 * Fills a map with an album entry's network-share fields. The id joins "a", server, share and user
 * with dots: server "srv", share "pics" and user "bob" give "asrv.pics.bob". Both name and title
 * take the entry's toString, and local_type and smbtype are both 1.
 */
package unnamed;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public abstract class ShaderUtils {
    public static void putShareFields(AlbumEntry albumEntry, HashMap map) {
        // Reading the static fields makes sure their classes are initialized.
        String tag = LocalMediaUtils.imageContentUri;
        String server = albumEntry.server;
        String share = albumEntry.share;
        String user = albumEntry.user;
        map.put("id", StringConcat.builder("a", server, ".", share, ".").append(user).toString());
        map.put("smb_server", albumEntry.server);
        map.put("smb_share", share);
        map.put("name", albumEntry.toString());
        map.put("title", albumEntry.toString());
        map.put("user", user);
        map.put("au", albumEntry.auth);
        map.put("do", albumEntry.domain);
        Integer one = 1;
        map.put("local_type", one);
        Semaphore lock = AlbumLock.INSTANCE;
        map.put("smbtype", one);
        String displayName = albumEntry.displayName;
        // Display name and resolved address are added only when non-null, so a missing one leaves
        // no key in the map at all.
        if (displayName != null) {
            map.put("smb_displayname", displayName);
        }
        String resolvedAddress = albumEntry.resolvedAddress;
        if (resolvedAddress != null) {
            map.put("smb_resolved_address", resolvedAddress);
        }
    }
}
