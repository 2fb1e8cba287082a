/*
 * Shared Consumer3 instance whose class loading registers a nested RegisteredType binding with
 * TypeRegistry, and whose accept never returns normally.
 */
package unnamed;

public final class ThrowingAcceptor
    implements Consumer3
{

    public static final ThrowingAcceptor INSTANCE = new ThrowingAcceptor();

    static 
    {
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.chain(TypeRegistry.bind(RegisteredType.class, TypeRegistry.chain(TypeRegistry.bind(RegisteredType.class, TypeRegistry.chain(TypeRegistry.bind(RegisteredType.class, TypeRegistry.chain(TypeRegistry.bind(RegisteredType.class, new ClassMapping(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        // A null first argument casts the second to AdapterValue and then throws
        // NullPointerException; anything else throws ClassCastException.
        if(obj == null)
        {
            AdapterValue adaptervalue = (AdapterValue)obj1;
            throw null;
        }
        throw new ClassCastException();
    }
}
