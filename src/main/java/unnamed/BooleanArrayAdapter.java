/*
 * Adapts boolean[] values to the PrimitiveArrayAdapter contract. sizeOf reports the array length,
 * and toBuilder wraps an existing array in a BooleanArrayBuilder. readElement reads one boolean at
 * an index through the inherited descriptor and appends it to such a builder.
 */
package unnamed;

public final class BooleanArrayAdapter extends PrimitiveArrayAdapter {

  public static final BooleanArrayAdapter DEFAULT = new BooleanArrayAdapter(BooleanSerializer.INSTANCE);

  @Override
  public final int sizeOf(Object value) {
    boolean[] array = (boolean[]) value;
    return array.length;
  }

  @Override
  public final void readElement(MessageAccessor reader, int index, Object target) {
    BooleanArrayBuilder builder = (BooleanArrayBuilder) target;
    builder.add(reader.getBoolean(descriptor, index));
  }

  @Override
  public final Object toBuilder(Object value) {
    boolean[] array = (boolean[]) value;
    return new BooleanArrayBuilder(array);
  }

  public BooleanArrayAdapter(ObjectSerializer type) {
    super(type);
  }
}
