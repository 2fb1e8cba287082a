/*
 * Typed access to the fields of a structured value by position. Each getter takes a descriptor
 * (lv6 or ArrayTypeName) and a field index. It returns that field as a primitive, a string, a
 * nested Decoder2, or an object produced through an ObjectSerializer. getSize, getDescriptor,
 * initFields and setObject cover the field count, the serializer lookup, setup and writes.
 */
package unnamed;

public interface MessageAccessor {
    boolean getBoolean(lv6 descriptor, int index);

    byte getByte(ArrayTypeName arrayType, int index);

    char getChar(ArrayTypeName arrayType, int index);

    double getDouble(lv6 descriptor, int index);

    float getFloat(lv6 descriptor, int index);

    Decoder2 getMessageField(ArrayTypeName arrayType, int index);

    int getInt2(lv6 descriptor, int index);

    long getLong(lv6 descriptor, int index);

    Object getObject(lv6 descriptor, int index, ObjectSerializer deserializer, Object previousValue);

    short getShort(ArrayTypeName arrayType, int index);

    String getString(lv6 descriptor, int index);

    int getSize(lv6 descriptor);

    SerializerLookup getDescriptor();

    void initFields(lv6 descriptor);

    Object setObject(lv6 descriptor, int index, ObjectSerializer serializer, Object value);

}
