package unnamed;

import java.security.SecureRandom;

/**
 * Holds a shared SecureRandom and a lowercase hex encoder that writes two digits per byte, so byte
 * -1 becomes ff.
 */
public abstract class SecureHexUtils {

    public static final SecureRandom RANDOM = new SecureRandom();

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) builder.append(String.format("%02x", b));
        return builder.toString();
    }
}
