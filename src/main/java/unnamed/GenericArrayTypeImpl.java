/*
 * Serializable GenericArrayType implementation whose component type is canonicalised through
 * TypeSupport on construction.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Represents a generic array type.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {

    public final Type componentType;

    public GenericArrayTypeImpl(final Type componentType) {
        // A null component fails with NullPointerException.
        Objects.requireNonNull(componentType);
        this.componentType = TypeSupport.canonicalize(componentType);
    }

    @Override
    public final boolean equals(final Object obj) {
        // Equal to any GenericArrayType that TypeSupport.typesEqual accepts, not only to this
        // class.
        return obj instanceof GenericArrayType && TypeSupport.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        // Renders the component type followed by "[]".
        return TypeSupport.typeToString(componentType) + "[]";
    }
}
