/*
 * Unchecked exception carrying either a given message or one naming a resource class that has no
 * result encoder.
 */
package unnamed;

public final class UnsupportedResourceException extends RuntimeException {
    public UnsupportedResourceException(String str) {
        super(str);
    }

    public UnsupportedResourceException(Class cls) {
        super("Failed to find result encoder for resource class: " + cls);
    }
}
