/*
 * Serializes int arrays one element at a time through a CompositeWriter. Reading goes the other
 * way: toBuilder wraps an array in an IntArrayAccumulator, and readElement appends each decoded
 * int to it. DEFAULT uses IntSerializer.instance as the element serializer.
 */
package unnamed;

public final class IntArrayCodec extends PrimitiveArrayCodec {
    public static final IntArrayCodec DEFAULT = new IntArrayCodec(IntSerializer.instance);

    @Override
    public final int collectionSize(Object obj) {
        int[] values = (int[]) obj;
        return values.length;
    }

    @Override
    public final void readElement(CompositeMember compositeMember, int index, Object obj) {
        ((IntArrayAccumulator) obj).append(compositeMember.getInt(this.descriptor, index));
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] values = (int[]) obj;
        return new IntArrayAccumulator(values);
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(CompositeWriter compositeWriter, Object obj, int size) {
        int[] values = (int[]) obj;
        for (int index = 0; index < size; index++) {
            compositeWriter.writeInt(index, values[index], this.descriptor);
        }
    }

    public IntArrayCodec(ObjectSerializer objectSerializer) {
        super(objectSerializer);
    }
}
