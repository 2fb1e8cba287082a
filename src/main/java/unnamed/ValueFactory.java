/*
 * Builds a new object whose class is chosen by the kind byte given at construction, passing the
 * fixed code 12 to the ObjectFactory base.
 */
package unnamed;

/* Creates a new instance for the variant selected by kind. */
public final class ValueFactory extends ObjectFactory {
    public final byte kind;

    public ValueFactory(final byte kind) {
        super((byte)12);
        this.kind = kind;
    }

    @Override
    public final Object create() {
        // Kinds 0, 1 and 2 select ProductA, ProductB and ProductC; every other value, such as 7 or
        // -1, gives ProductD.
        switch (kind) {
            case 0:
                return new ProductA();
            case 1:
                return new ProductB();
            case 2:
                return new ProductC();
            default:
                return new ProductD();
        }
    }
}
