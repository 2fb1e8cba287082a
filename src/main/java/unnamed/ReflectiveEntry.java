/*
 * Adds no behaviour of its own: passes the resource, unmarshaller class and message instance
 * straight to BaseEntry.
 */
package unnamed;

public final class ReflectiveEntry extends BaseEntry {
    public ReflectiveEntry(ClosableResource sourceRes, Class unmarshallerClass, Object messageInstance) {
        super(sourceRes, unmarshallerClass, messageInstance);
    }
}
