/*
 * Schema for a protobuf lite message in MessageSet form, where content travels as item groups that
 * each hold a type id and a payload. Parsing turns items whose type id maps to a registered
 * extension into extension fields. It keeps the rest as lazy bytes in the unknown field set under
 * that type id. Writing and sizing emit the unknown fields back as item groups. Equality, hashing,
 * merging and sizing combine the unknown fields with the extension map, the latter only for an
 * extendable default instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class GeneratedMessageSchema implements ProtoWriter {
    public final MessageLiteInfo lite;
    /**
     * Set when the default instance is an ExtendableMessage; it gates extensions in merging,
     * equality, hashing and sizing, while the other methods cast to ExtendableMessage regardless.
     */
    public final boolean hasExtensions;
    /**
     * Prototype used both as half of each extension lookup key and as the source of new instances.
     */
    public final AbstractSerializable defaultInstance;

    public GeneratedMessageSchema(MessageLiteInfo messageLiteInformation, AbstractSerializable abstractSerializable) {
        Object registry = ExtensionRegistry.instance;
        this.lite = messageLiteInformation;
        this.hasExtensions = abstractSerializable instanceof ExtendableMessage;
        this.defaultInstance = abstractSerializable;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        return ((ExtendableMessage) obj).extensions.isInitialized();
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.lite.getClass();
        UnknownFieldSet set = ((GeneratedMessageLite) obj).unknownFields;
        // Clearing the flag freezes the unknown fields; the extension map is frozen right after,
        // so both halves end up immutable.
        if (set.mutable) {
            set.mutable = false;
        }
        ExtendableMessage message = (ExtendableMessage) obj;
        Object registry = ExtensionRegistry.instance;
        message.extensions.makeImmutable();
    }

    @Override
    public final void mergeFromInstance(Object obj, Object other) {
        SchemaUtil.mergeUnknownFields(obj, other);
        if (this.hasExtensions) {
            Object registry = ExtensionRegistry.instance;
            SchemaUtil.mergeExtensions(obj, other);
        }
    }

    @Override
    public final boolean equalsMessage(GeneratedMessageLite generatedMessage, GeneratedMessageLite generatedMessage2) {
        if (!generatedMessage.unknownFields.equals(generatedMessage2.unknownFields)) {
            return false;
        }
        if (this.hasExtensions) {
            return ((ExtendableMessage) generatedMessage).extensions.equals(((ExtendableMessage) generatedMessage2).extensions);
        }
        return true;
    }

    @Override
    public final void writeTo(Object obj, FieldWriter2 fieldWriter) throws IOFailure {
        // Any stored extension entry leads to the failure call with "Found invalid MessageSet
        // item." before anything is written.
        Iterator iterator = ((ExtendableMessage) obj).extensions.iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ReferenceType messageSetWireFormat = ((ExtensionDescriptor) entry.getKey()).typeInfo.type;
            ReferenceType referenceType = ReferenceType.INT;
            Preconditions2.fail("Found invalid MessageSet item.");
            return;
        }
        // Each unknown field is written as a MessageSet item group: type id (field 2) and payload (field 3).
        UnknownFieldSet unknownFieldSet = ((GeneratedMessageLite) obj).unknownFields;
        int i = 0;
        while (i < unknownFieldSet.count) {
            // A stored tag holds the type id in its upper bits: tag 42 gives type id 5.
            int i2 = unknownFieldSet.tags[i] >>> 3;
            Object obj2 = unknownFieldSet.values[i];
            if (obj2 instanceof LazyField) {
                LazyField lazyField = (LazyField) obj2;
                OutputBuffer outputBuffer = (OutputBuffer) fieldWriter.target;
                // 11 is field 1 with wire type 3, the start-group tag of an item, and 12 is its
                // end-group tag; field 2 carries the type id and field 3 the payload.
                outputBuffer.writeVarint32(11);
                outputBuffer.writeUInt32Field(2, i2);
                outputBuffer.writeLazy(3, lazyField);
                outputBuffer.writeVarint32(12);
            } else {
                AbstractSerializable abstractSerializable = (AbstractSerializable) obj2;
                GeneratedMessageLite generatedMessage = (GeneratedMessageLite) abstractSerializable;
                OutputBuffer outputBuffer2 = (OutputBuffer) fieldWriter.target;
                outputBuffer2.writeVarint32(11);
                outputBuffer2.writeUInt32Field(2, i2);
                // 26 is field 3 with wire type 2, followed by the message length as a varint and
                // then its bytes.
                outputBuffer2.writeVarint32(26);
                outputBuffer2.writeVarint32(generatedMessage.getSerializedSize());
                generatedMessage.writeTo(outputBuffer2);
                outputBuffer2.writeVarint32(12);
            }
            i += 1;
        }
    }

    @Override
    public final int hashMessage(GeneratedMessageLite generatedMessage) {
        int hashCode = generatedMessage.unknownFields.hashCode();
        if (this.hasExtensions) {
            // Result is extensionsHash + 53 * unknownHash; for example, 7 and 2 give 113.
            return ((ExtendableMessage) generatedMessage).extensions.fields.hashCode() + (hashCode * 53);
        }
        return hashCode;
    }

    @Override
    public final void parseFrom(Object obj, byte[] bArr, int i, int i2, FrameState frameState) {
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) obj;
        UnknownFieldSet set = generatedMessage.unknownFields;
        // EMPTY is shared by every message without unknown fields, so a fresh mutable set replaces
        // it before anything is added; an immutable extension map is likewise cloned before
        // writing.
        if (set == UnknownFieldSet.EMPTY) {
            set = UnknownFieldSet.newMutableInstance();
            generatedMessage.unknownFields = set;
        }
        ExtendableMessage extendedObj = (ExtendableMessage) obj;
        ExtensionMap extensionMap = extendedObj.extensions;
        if (extensionMap.immutable) {
            extensionMap = extensionMap.clone();
            extendedObj.extensions = extensionMap;
        }
        RegisteredExtension extensionDescriptor = null;
        // Each step reads one tag into frameState.index and advances i; parsing must stop exactly
        // at i2 or the failure after the loop is reached.
        while (i < i2) {
            i = WireParser.readVarint(bArr, i, frameState);
            int wireType = frameState.index;
            Map extensions = frameState.owner.extensionMap;
            if (wireType == 11) {
                // MessageSet item group: type id (field 2) and message bytes (field 3), ended by tag 12.
                int typeId = 0;
                LazyField lazyField = null;
                while (i < i2) {
                    i = WireParser.readVarint(bArr, i, frameState);
                    int tag = frameState.index;
                    int fieldNumber = tag >>> 3;
                    int fieldType = tag & 7;
                    if (fieldNumber != 2) {
                        if (fieldNumber == 3) {
                            // The payload is parsed as the extension's message only if a
                            // descriptor was found by this point; otherwise a length-delimited
                            // payload is kept as lazy bytes.
                            if (extensionDescriptor != null) {
                                AbstractSerializable message = extensionDescriptor.message;
                                i = WireParser.readMessage(SchemaRegistry.instance.schemaFor(message.getClass()), bArr, i, i2, frameState);
                                Object messageSetExtension = frameState.value;
                                extensionMap.setField(extensionDescriptor.descriptor, messageSetExtension);
                                continue;
                            }
                            if (fieldType == 2) {
                                i = WireParser.readBytes(bArr, i, frameState);
                                lazyField = (LazyField) frameState.value;
                                continue;
                            }
                        }
                    } else if (fieldType == 0) {
                        // A varint field 2 is the type id, which is looked up among the registered
                        // extensions keyed by default instance and id.
                        i = WireParser.readVarint(bArr, i, frameState);
                        typeId = frameState.index;
                        extensionDescriptor = (RegisteredExtension) extensions.get(new IdentityKey(this.defaultInstance, typeId));
                        continue;
                    }
                    if (tag == 12) {
                        break;
                    }
                    // Any other field inside the item is skipped until the end tag 12.
                    i = WireParser.skipField(tag, bArr, i, i2, frameState);
                }
                // Unmatched payloads are stored under typeId << 3 | 2, so type id 5 becomes tag
                // 42; writeTo and getSerializedSize shift it back.
                if (lazyField != null) {
                    set.addField(typeId << 3 | 2, lazyField);
                }
            } else if ((wireType & 7) == 2) {
                extensionDescriptor = (RegisteredExtension) extensions.get(new IdentityKey(this.defaultInstance, wireType >>> 3));
                if (extensionDescriptor != null) {
                    AbstractSerializable message = extensionDescriptor.message;
                    i = WireParser.readMessage(SchemaRegistry.instance.schemaFor(message.getClass()), bArr, i, i2, frameState);
                    Object messageSetExtension = frameState.value;
                    extensionMap.setField(extensionDescriptor.descriptor, messageSetExtension);
                } else {
                    i = WireParser.readUnknownField(wireType, bArr, i, i2, set, frameState);
                }
            } else {
                i = WireParser.skipField(wireType, bArr, i, i2, frameState);
            }
        }
        if (i != i2) {
            BitmapUtil.fail("Failed to parse the message.");
        }
    }

    @Override
    public final int getSerializedSize(AbstractSerializable generatedMessage) {
        int b;
        UnknownFieldSet unknownFieldSet = ((GeneratedMessageLite) generatedMessage).unknownFields;
        // A sizeCache of -1 means not yet computed; the computed total is stored back so that
        // later calls reuse it.
        int n = unknownFieldSet.sizeCache;
        if (n != -1) {
            b = n;
        } else {
            int n2 = 0;
            int n3 = 0;
            while (n2 < unknownFieldSet.count) {
                int i = unknownFieldSet.tags[n2] >>> 3;
                LazyField lazyField = (LazyField) unknownFieldSet.values[n2];
                // 8, 16 and 24 are fields 1, 2 and 3 shifted left by 3. Field 1's tag size is
                // counted twice, once for the start tag and once for the end tag.
                int b2 = OutputBuffer.sizeOf(8);
                int b5 = OutputBuffer.sizeOf(16);
                int b3 = OutputBuffer.sizeOf(i) + b5;
                int b4 = OutputBuffer.sizeOf(24);
                int d = lazyField.size();
                n3 = SizeMath.sum(b2 + b2, b3, TypeRegistry.computeSize(d, d, b4), n3);
                n2 += 1;
            }
            b = n3;
            unknownFieldSet.sizeCache = b;
        }
        // Extension sizes come from both the array entries and the overflow entries of the map,
        // and they are added on each call outside the cache.
        if (this.hasExtensions) {
            SmallSortedMap extensionMap = ((ExtendableMessage) generatedMessage).extensions.fields;
            int entryCount = extensionMap.entryCount;
            int n2 = 0;
            for (int i = 0; i < entryCount; i += 1) {
                FieldEntry entry = extensionMap.getArrayEntry(i);
                ReferenceType messageSetWireFormat = ((ExtensionDescriptor) entry.getKey()).typeInfo.type;
                ReferenceType referenceType = ReferenceType.INT;
                n2 += ExtensionMap.sizeOf((ExtensionDescriptor) entry.getKey(), entry.getValue());
            }
            for (Map.Entry entry : (Set<Map.Entry>) extensionMap.overflowEntrySet()) {
                ReferenceType messageSetWireFormat = ((ExtensionDescriptor) entry.getKey()).typeInfo.type;
                ReferenceType referenceType = ReferenceType.INT;
                n2 += ExtensionMap.sizeOf((ExtensionDescriptor) entry.getKey(), entry.getValue());
            }
            b += n2;
        }
        return b;
    }

    @Override
    public final Object newInstance() {
        // New instances come from the default instance's dynamicMethod: directly for a
        // GeneratedMessageLite, otherwise through a builder's buildPartialAsMessage.
        if (this.defaultInstance instanceof GeneratedMessageLite) {
            return (GeneratedMessageLite) ((GeneratedMessageLite) this.defaultInstance).dynamicMethod(4, null);
        }
        return ((MessageBuilder) ((GeneratedMessageLite) this.defaultInstance).dynamicMethod(5, null)).buildPartialAsMessage();
    }
}
