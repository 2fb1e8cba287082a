/*
 * Acts as a two-argument function that takes a byte array and an Integer and returns the DNS
 * addresses that NetBiosHelper.parser reads from them. The parse uses the options of the
 * PacketSource. Both values of kind currently follow the same path.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.functions.Function2;

public final class ByteArrayMapper implements Function2 {
    public final byte kind;
    public final PacketSource source;

    public ByteArrayMapper(PacketSource byteSource, byte b) {
        this.kind = b;
        this.source = byteSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte[] bArr = (byte[]) obj;
        PacketSource byteSource = this.source;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // getClass forces a NullPointerException for a null array before the parser is
                // reached.
                bArr.getClass();
                return (Collection) NetBiosHelper.parser.parseDnsAddresses(bArr, intValue, byteSource.options);
            default:
                bArr.getClass();
                return (Collection) NetBiosHelper.parser.parseDnsAddresses(bArr, intValue, byteSource.options);
        }
    }
}
