package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteOrder;

public final class NetBiosHelper
{
    /**
     * The address other devices on the network reach this one at: the webServerHost setting when
     * set, else the Wi-Fi address; null when neither is known.
     */
    public static String getLocalAddress(Context context)
    {
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("webServerHost", null);
        if (host != null && !host.isEmpty())
            return host;
        try
        {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm.getConnectionInfo().getIpAddress();
            byte[] ipByte = ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)
                    ? BigInteger.valueOf(ip).toByteArray()
                    : BigInteger.valueOf(Integer.reverseBytes(ip)).toByteArray();
            return InetAddress.getByAddress(ipByte).getHostAddress();
        }
        catch (Throwable t)
        {
            Logger6.log("Unable to get host address", t);
            return null;
        }
    }
}
