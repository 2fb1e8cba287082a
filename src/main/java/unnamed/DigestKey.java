package unnamed;

import java.security.MessageDigest;

/** A cache key that writes its identity into a digest (library-internal). */
public interface DigestKey {
    void writeTo(MessageDigest digest);
}
