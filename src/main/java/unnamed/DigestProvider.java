package unnamed;

import java.security.Provider;

/** Creates a SHA-512 MessageDigest, from the given security provider or, when null, the default one. */
public interface DigestProvider {
    Object createSha512Digest(Provider provider);
}
