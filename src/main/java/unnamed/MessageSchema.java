/*
 * Declares the operations a schema provides for message objects. These cover merging into an
 * existing object from a field source, a byte range, a stream or another object, freezing it,
 * checking it is initialized, measuring serialized size, and comparing or hashing unknown fields.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    boolean equalUnknownFields(GeneratedMessageBase generatedMessageBase, GeneratedMessageBase generatedMessageBase2);

    int getSerializedSize(Message2 message2);

    int hashUnknownFields(GeneratedMessageBase generatedMessageBase);

    boolean isInitialized(Object obj);

    void makeImmutable(Object obj);

    void mergeFrom(Object obj, FieldSource fieldSource) throws IOException;

    void mergeFromBytes(Object obj, byte[] bArr, int i, int i2, DecodeState decodeState);

    void mergeFromOther(Object obj, Object obj2);

    void mergeFromStream(Object obj, StreamReader streamReader, AppInstanceHolder appInstanceHolder) throws IOException;

    GeneratedMessageBase newUnknownFieldSet();
}
