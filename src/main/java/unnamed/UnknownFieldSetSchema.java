/*
 * Message schema whose supported work is limited to unknown fields: it merges, sizes, hashes and
 * compares messages through their UnknownFieldData and creates instances from a prototype message.
 * isInitialized, makeImmutable, parseFrom and writeTo end by throwing the result of
 * CaseConverter.unsupported. Before throwing, makeImmutable freezes the unknown fields and
 * parseFrom gives a message its own unknown field store.
 */
package unnamed;

public final class UnknownFieldSetSchema implements MessageCodec {
    public final TypeInfo typeInfo;
    public final MessageLike message;

    public UnknownFieldSetSchema(TypeInfo typeInfo, MessageLike message) {
        ExtensionLookup lookup = ExtensionLookups.DEFAULT;
        this.typeInfo = typeInfo;
        this.message = message;
    }

    public static UnknownFieldSetSchema create(TypeInfo typeInfo, MessageLike message) {
        ExtensionLookup lookup = ExtensionLookups.DEFAULT;
        return new UnknownFieldSetSchema(typeInfo, message);
    }

    @Override
    public final boolean isInitialized(Object obj) {
        throw CaseConverter.unsupported(obj);
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.typeInfo.getClass();
        UnknownFieldData unknownFields = ((ProtoMessageBase) obj).unknownFields;
        // The freeze happens before the throw, so the flag stays cleared even though the call
        // fails.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        ExtensionLookup lookup = ExtensionLookups.DEFAULT;
        throw CaseConverter.unsupported(obj);
    }

    @Override
    public final void mergeFrom(Object obj, Object other) {
        SchemaHelpers.mergeUnknownFields(obj, other);
    }

    @Override
    public final void parseFrom(Object obj, byte[] bytes, int start, int end, DecodeContext context) {
        ProtoMessageBase protoMessageBase = (ProtoMessageBase) obj;
        // A message still pointing at the shared DEFAULT_INSTANCE gets its own mutable store with
        // capacity 8, so the shared instance is not written.
        if (protoMessageBase.unknownFields == UnknownFieldData.DEFAULT_INSTANCE) {
            protoMessageBase.unknownFields = new UnknownFieldData(0, new int[8], new Object[8], true);
        }
        throw CaseConverter.unsupported(obj);
    }

    @Override
    public final int getSerializedSize(MessageLike msg) {
        UnknownFieldData unknownFields = ((ProtoMessageBase) msg).unknownFields;
        // A memoizedSize of -1 means not yet computed; the total is cached there afterwards, so
        // later calls skip the loop.
        int size = unknownFields.memoizedSize;
        if (size == -1) {
            size = 0;
            for (int index = 0; index < unknownFields.count; index++) {
                // Tags keep the field number above three wire-type bits, so tag 26 gives field 3.
                int fieldNumber = unknownFields.tags[index] >>> 3;
                ByteStringValue value = (ByteStringValue) unknownFields.values[index];
                // Each entry adds the varint size of 8 twice, the size of tag 16 plus the field
                // number's varint, and CaseConverter.fieldSize of the value size with the size of
                // tag 24.
                int groupTagSize = CodedSizes.varintSize(8);
                int typeIdTagSize = CodedSizes.varintSize(16);
                int typeIdSize = CodedSizes.varintSize(fieldNumber) + typeIdTagSize;
                int messageTagSize = CodedSizes.varintSize(24);
                int valueSize = value.size();
                size = StringBuilders.addSizes(groupTagSize + groupTagSize, typeIdSize, CaseConverter.fieldSize(valueSize, valueSize, messageTagSize), size);
            }
            unknownFields.memoizedSize = size;
        }
        return size;
    }

    @Override
    public final int hashMessage(ProtoMessageBase protoMessageBase) {
        return protoMessageBase.unknownFields.hashCode();
    }

    @Override
    public final boolean equalsMessage(ProtoMessageBase protoMessageBase, ProtoMessageBase other) {
        // Only the unknown fields are compared.
        if (!protoMessageBase.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(Object obj, CastStateListener writer) {
        throw CaseConverter.unsupported(obj);
    }

    @Override
    public final ProtoMessageBase newInstance() {
        MessageLike message = this.message;
        // A ProtoMessageBase prototype yields newMutableInstance directly.
        if (message instanceof ProtoMessageBase) {
            return ((ProtoMessageBase) message).newMutableInstance();
        }
        MessageBuilder builder = (MessageBuilder) ((ProtoMessageBase) message).dynamicMethod(5);
        boolean mutable = builder.instance.isMutable();
        ProtoMessageBase instance = builder.instance;
        // An instance that is not mutable is returned as is; a mutable one is passed through its
        // registered schema's makeImmutable and marked immutable first.
        if (!mutable) {
            return instance;
        }
        instance.getClass();
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return builder.instance;
    }
}
