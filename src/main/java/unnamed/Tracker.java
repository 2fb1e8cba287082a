package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jupnp.model.types.UDN;

/** The DLNA servers seen to support browsing (ContentDirectory), by UDN, while the UPnP service runs. */
public final class Tracker {
    public final Set<UDN> browsable = Collections.synchronizedSet(new HashSet<>());

    public void track(UDN udn) {
        browsable.add(udn);
    }
}
