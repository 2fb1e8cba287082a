/*
 * Singleton two-argument consumer whose accept never returns normally; loading the class registers
 * a TypeHandler for RegisteredType.
 */
package unnamed;

public final class FailingBiConsumer implements Consumer3
{
  public static final FailingBiConsumer INSTANCE = new FailingBiConsumer();

  static
  {
    TypeRegistry.register(TypeRegistry.entry(RegisteredType.class, new TypeHandler(1)));
  }

  // Both branches throw; the second argument is only type-checked.
  @Override
  public void accept(Object item, Object value)
  {
    if (item == null)
    {
      // A non-null value that is not an AdapterValue fails here with ClassCastException; otherwise
      // throw null raises NullPointerException.
      AdapterValue adapterValue = (AdapterValue)value;
      throw null;      
    } else
    {
      throw new ClassCastException();
    }
  }

}
