/*
 * Wraps a type descriptor and names it with "Array" appended, so a wrapped "Int" gives "IntArray".
 */
package unnamed;

public final class ArrayTypeName
extends WrappedTypeDescriptor {
    public final String name;

    public ArrayTypeName(TypeDescriptor typeDescriptor) {
        super(typeDescriptor);
        typeDescriptor.getClass();
        this.name = typeDescriptor.typeName() + "Array";
    }

    @Override
    public final String typeName() {
        return this.name;
    }
}
