package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one network callback the network-request constraint controllers share (library-internal
 * state of WorkManager's constraint tracking): the callbacks waiting on it, under LOCK, and what
 * it saw last.
 */
public final class SharedNetworkCallback extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "NetworkRequestConstraintController";
    public static final SharedNetworkCallback INSTANCE = new SharedNetworkCallback();
    public static final Object LOCK = new Object();
    public static final Map CALLBACKS = new LinkedHashMap();
    public static Network lastNetwork;
    public static NetworkCapabilities lastCapabilities;
    public static boolean registered;

    private SharedNetworkCallback() {
    }
}
