package unnamed;

import com.bravazo.sharedlibrary.NetworkUtils;
import kotlin.jvm.functions.Function0;

public final class MdnsRegistrar implements Function0 {
    public final byte mode;
    public final String serviceName;

    public MdnsRegistrar(String serviceName, byte mode) {
        this.mode = mode;
        this.serviceName = serviceName;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        String serviceName = this.serviceName;
        switch (mode) {
            case 0:
                // For example, 'printer' is sent as 'printer.local', while a name that passes the
                // '.local' check goes out unchanged.
                String name = IntParser.endsWith(serviceName, ".local", true) ? serviceName : serviceName.concat(".local");
                NetworkUtils networkUtils = NetBiosHelper.networkUtils;
                ByteSource byteSource = NetworkUtils.buildDnsQuery(0, name, 32769);
                return NetworkUtils.sendUdpNameQuery(byteSource.payload, "224.0.0.251", 5353, new ByteArrayMapper(byteSource, (byte) 0));
            default:
                NetworkUtils networkUtils2 = NetBiosHelper.networkUtils;
                ByteSource byteSource2 = NetworkUtils.buildDnsQuery(IdSource.INSTANCE.nextId(0), serviceName, 1);
                return NetworkUtils.sendUdpNameQuery(byteSource2.payload, "224.0.0.252", 5355, new ByteArrayMapper(byteSource2, (byte) 1));
        }
    }
}
