/*
 * Concrete ValueBox for any object, adding nothing beyond passing it to the base constructor.
 */
package unnamed;

public final class ObjectHolder extends ValueBox {
    public ObjectHolder(Object obj) {
        super(obj);
    }
}
