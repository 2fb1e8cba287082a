/*
 * Builds NTLMv2 client blobs and computes HMAC-MD5 digests, using an injected random source and
 * key provider. The blob starts with a fixed header, the current time and a fresh 8-byte random
 * challenge, followed by one entry per target-info pair and a zero terminator. hmacMd5 keys a MAC
 * from the provider and feeds it the parts in order.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NtlmV2Generator {
    /**
     * UNICODE also encodes the string values of target-info pairs.
     */
    public static final Charset CHARSET = NtlmCharsets.UNICODE;

    public final Random random;
    public final KeyProvider cryptoProvider;

    public NtlmV2Generator(SecureRandom secureRandom, KeyProvider keyProvider) {
        this.random = secureRandom;
        this.cryptoProvider = keyProvider;
    }

    /**
     * Builds the NTLMv2 client blob from a random client challenge, the current time and the pairs of the target info.
     */
    public final byte[] buildTargetInfoBlob(TargetInfo targetInfo) {
        byte[] clientChallenge = new byte[8];
        // A new 8-byte challenge is drawn on every call, so two blobs built for the same target
        // info differ.
        this.random.nextBytes(clientChallenge);
        // Windows FILETIME: 100-nanosecond intervals since 1601-01-01
        long timestamp = TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) / 100L + 116444736000000000L;

        // The header is two bytes of 1, a zero 16-bit field and a zero 32-bit field.
        ByteStream stream = new ByteArrayStream();
        stream.writeByte((byte) 0x01);
        stream.writeByte((byte) 0x01);
        stream.writeUInt16(0);
        stream.writeUInt32(0L);
        // Written as 64 bits. Each millisecond adds 10,000 to the count, because 1 ms is 1,000,000
        // ns and the unit is 100 ns.
        stream.writeUInt64(timestamp);
        stream.writeRawBytes(clientChallenge, 8);
        stream.writeUInt32(0L);

        // Pairs are written in the key set's iteration order, each starting with its 16-bit id.
        for (AvId avId : (Set<AvId>) targetInfo.avPairs.keySet()) {
            stream.writeUInt16((int) ((long) avId.value));
            switch (avId.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                    Object value = targetInfo.avPairs.get(avId);
                    String str = (value == null) ? null : value.toString();
                    // The length is in bytes at two per char, so "AB" gets 4; a null value throws
                    // here.
                    stream.writeUInt16(str.length() * 2);
                    stream.writeString(str, NtlmCharsets.UNICODE);
                    break;
                case 6:
                    // Integer values take a length of 4 followed by a 32-bit field.
                    stream.writeUInt16(4);
                    long flags = ((Integer) targetInfo.avPairs.get(avId)).intValue();
                    stream.writeUInt32(flags);
                    break;
                case 7:
                    // FileTime values take a length of 8, and FileTimeCodec writes the value.
                    stream.writeUInt16(8);
                    FileTimeCodec.write((FileTime) targetInfo.avPairs.get(avId), stream);
                    break;
                case 8:
                // These ids are written with no length and no value after them.
                case 10:
                    break;
                default:
                    Errors.throwIllegalStateAppended(avId, "Encountered unhandled AvId: ");
                    return null;
            }
        }

        // Closes the pair list with a zero id and a zero length, then adds a trailing zero 32-bit
        // field.
        stream.writeUInt16(0);
        stream.writeUInt16(0);
        stream.writeUInt32(0L);

        return stream.toByteArray();
    }

    public final byte[] hmacMd5(byte[][] parts, byte... key) {
        try {
            if (false) {
                throw (CryptoProviderException) null;
            }
            MacDigest digest = this.cryptoProvider.getMac("HmacMD5");
            digest.setKey(key);
            // Parts are fed in array order; changing the order changes the digest.
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (CryptoProviderException e) {
            // A provider failure is rethrown unchecked with code 8.
            throw new CodedRuntimeException(e, (byte) 8);
        }
    }
}
