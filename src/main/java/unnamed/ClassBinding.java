/*
 * Immutable holder of two Class objects and the ValueConverter stored with them. It adds no
 * behaviour of its own.
 */
package unnamed;

public final class ClassBinding {
    public final Class firstType;
    public final Class secondType;
    public final ValueConverter converter;

    public ClassBinding(Class cls, Class cls2, ValueConverter valueConverter) {
        this.firstType = cls;
        this.secondType = cls2;
        this.converter = valueConverter;
    }
}
