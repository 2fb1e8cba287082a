package unnamed;

import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NoNetworkException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * jUPnP network addresses limited to one named interface and its IPv4 addresses. Unlike the
 * default, it accepts the loopback interface, so discovery can stay on this machine.
 */
public class InterfaceNetworkAddressFactory extends NetworkAddressFactoryImpl {
    private String interfaceName;

    public InterfaceNetworkAddressFactory(String interfaceName, int streamListenPort, int multicastResponsePort)
            throws InitializationException {
        // The superclass looks for interfaces before this name is set and finds none; look again.
        super(streamListenPort, multicastResponsePort);
        this.interfaceName = interfaceName;
        networkInterfaces.clear();
        bindAddresses.clear();
        discoverNetworkInterfaces();
        discoverBindAddresses();
        if (networkInterfaces.isEmpty() || bindAddresses.isEmpty()) {
            throw new NoNetworkException("No usable IPv4 address on network interface " + interfaceName);
        }
    }

    @Override
    protected boolean requiresNetworkInterface() {
        return false;
    }

    @Override
    protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
        return interfaceName != null && iface.isUp() && interfaceName.equals(iface.getName());
    }

    @Override
    protected boolean isUsableAddress(NetworkInterface networkInterface, InetAddress address) {
        return address instanceof Inet4Address;
    }
}
