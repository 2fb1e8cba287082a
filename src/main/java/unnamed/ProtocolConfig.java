package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.DatagramIOConfigurationImpl;
import org.jupnp.transport.impl.DatagramIOImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.DatagramIO;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * jUPnP configuration of the app's DLNA control point. HTTP requests (descriptors, SOAP actions)
 * go through OkHttp ({@link DlnaStreamClient}); no HTTP server is started, since the app only
 * browses media servers. The network it searches on comes from the "dlna_network_interface"
 * setting: blank (the default) uses the normal interfaces; an interface name (e.g. "lo") keeps
 * discovery on that interface alone.
 */
public class ProtocolConfig extends DefaultUpnpServiceConfiguration {
    public static final String PREF_NETWORK_INTERFACE = "dlna_network_interface";

    private final String networkInterface;

    public ProtocolConfig(Context context) {
        // Random ports for the stream server and multicast responses; no runtime check, since
        // this configuration runs on Android as well.
        super(0, 0, false);
        String name = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_NETWORK_INTERFACE, null);
        this.networkInterface = name == null || name.trim().isEmpty() ? null : name.trim();
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        if (networkInterface == null) {
            return super.createNetworkAddressFactory(streamListenPort, multicastResponsePort);
        }
        return new InterfaceNetworkAddressFactory(networkInterface, streamListenPort, multicastResponsePort);
    }

    @Override
    public StreamClient createStreamClient() {
        return new DlnaStreamClient(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return null;
    }

    @Override
    public DatagramIO createDatagramIO(NetworkAddressFactory networkAddressFactory) {
        if (networkInterface == null) {
            return super.createDatagramIO(networkAddressFactory);
        }
        // Searches leave through the chosen interface, not the default multicast route.
        return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
            @Override
            public synchronized void init(InetAddress bindAddress, int bindPort, org.jupnp.transport.Router router,
                    org.jupnp.transport.spi.DatagramProcessor datagramProcessor) throws InitializationException {
                super.init(bindAddress, bindPort, router, datagramProcessor);
                try {
                    socket.setNetworkInterface(NetworkInterface.getByName(networkInterface));
                } catch (IOException e) {
                    throw new InitializationException("Could not use " + networkInterface + " for searches", e);
                }
            }
        };
    }
}
