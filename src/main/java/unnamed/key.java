package unnamed;

import java.security.MessageDigest;

/** A cache key that writes its identity into a digest (library-internal). */
public interface key {
    void writeTo(MessageDigest digest);
}
