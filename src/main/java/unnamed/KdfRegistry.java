/*
 * Maps algorithm names to ObjectFactory instances, with one counter-mode HMAC-SHA256 KDF entry
 * added when the class loads. newKdfCounter looks up that entry and casts what it creates to
 * KeyStore.
 */
package unnamed;

import java.util.HashMap;

public abstract class KdfRegistry {
    public static final HashMap<String, ObjectFactory> registry = new HashMap<>();

    static {
        registry.put("KDF/Counter/HMACSHA256", new CryptoFactory((byte) 4));
    }

    public static KeyStore newKdfCounter() {
        ObjectFactory factory = (ObjectFactory) registry.get("KDF/Counter/HMACSHA256");
        if (factory != null) {
            return (KeyStore) factory.create();
        }
        // Reached only if the public map no longer holds the entry.
        Preconditions2.throwIllegalArgument("Unknown DerivationFunction KDF/Counter/HMACSHA256");
        return null;
    }
}
