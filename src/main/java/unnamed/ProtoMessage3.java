/*
 * Holds a message's extension fields in a SortedFieldMap and supplies protobuf wire-format
 * helpers. computeFieldSize predicts how many bytes writeField emits for one field value, so the
 * two switches must stay in step, case by case, on the field type ordinal. makeImmutable freezes
 * nested messages and then the map, and equals and hashCode go entirely by that map.
 */
package unnamed;



import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage3 {
    /**
     * Entries live in an array part reached through entryList and getEntryAt, plus an overflow
     * part; makeImmutable, clone and the freeze check look at both.
     */
    public final SortedFieldMap extensions;
    /**
     * Set at the end of makeImmutable; once it is true, later calls return at once.
     */
    public boolean immutable;

    static {
        // Creating an instance with the int constructor at class load runs makeImmutable on an
        // empty map.
        new ProtoMessage3(0);
    }

    public ProtoMessage3() {
        this.extensions = SortedFieldMap.create();
    }

    public static int computeFieldSize(ProtoFieldType type, int fieldNumber, Object obj) {
        // A group field is framed by both a start tag and an end tag, so the tag bytes count
        // twice.
        int tagSize = CodedOutput.tagSize(fieldNumber);
        if (type == ProtoFieldType.GROUP) {
            // Groups carry both a start and an end tag
            tagSize <<= 1;
        }
        // Fixed-width cases add 8, 4 or 1 bytes. Their getClass calls only force the cast, so a
        // value of the wrong type throws ClassCastException and a null value throws
        // NullPointerException.
        switch (type.ordinal()) {
            case 0:
                ((Double) obj).getClass();
                return 8 + tagSize;
            case 1:
                ((Float) obj).getClass();
                return 4 + tagSize;
            case 2:
                // Varint sizes depend on the value; with standard varints, 300 takes 2 bytes,
                // giving 2 + tagSize.
                return CodedOutput.varint64Size(((Long) obj).longValue()) + tagSize;
            case 3:
                return CodedOutput.varint64Size(((Long) obj).longValue()) + tagSize;
            case 4:
                // The int is widened to long before sizing, so negative values are sized after
                // sign extension.
                return CodedOutput.varint64Size(((Integer) obj).intValue()) + tagSize;
            case 5:
                ((Long) obj).getClass();
                return 8 + tagSize;
            case 6:
                ((Integer) obj).getClass();
                return 4 + tagSize;
            case 7:
                ((Boolean) obj).getClass();
                return 1 + tagSize;
            case 8:
                // Length-delimited: a varint length prefix plus the payload. A 5-byte ByteString2
                // gives 1 + 5 + tagSize under standard varints.
                if (obj instanceof ByteString2) {
                    int size = ((ByteString2) obj).size();
                    return CodedOutput.varint32Size(size) + size + tagSize;
                }
                return CodedOutput.stringSize((String) obj) + tagSize;
            case 9:
                // Adds no length prefix, matching writeField's case 9, which writes the message
                // body directly.
                return ((GeneratedLiteMessage) ((ProtoFieldInfo) obj)).getSerializedSize(null) + tagSize;
            case 10:
                ProtoFieldInfo message = (ProtoFieldInfo) obj;
                int messageSize = ((GeneratedLiteMessage) message).getSerializedSize(null);
                // Adds a varint prefix of the message size, matching writeField's case 10, which
                // writes that size before the body.
                return CodedOutput.varint32Size(messageSize) + messageSize + tagSize;
            case 11:
                if (obj instanceof ByteString2) {
                    int size2 = ((ByteString2) obj).size();
                    return CodedOutput.varint32Size(size2) + size2 + tagSize;
                }
                // Any value that is neither a ByteString2 nor a byte[] fails this cast.
                int length = ((byte[]) obj).length;
                return CodedOutput.varint32Size(length) + length + tagSize;
            case 12:
                return CodedOutput.varint32Size(((Integer) obj).intValue()) + tagSize;
            case 13:
                return CodedOutput.varint64Size(((Integer) obj).intValue()) + tagSize;
            case 14:
                ((Integer) obj).getClass();
                return 4 + tagSize;
            case 15:
                ((Long) obj).getClass();
                return 8 + tagSize;
            case 16:
                // Sized to match the ZigZag-encoded varints that writeField writes for these two
                // cases.
                return CodedOutput.sint32Size(((Integer) obj).intValue()) + tagSize;
            case 17:
                return CodedOutput.sint64Size(((Long) obj).longValue()) + tagSize;
            default:
                Preconditions2.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
    }

    public static void writeField(CodedOutput output, ProtoFieldType type, int fieldNumber, Object obj) throws IOException {
        // Groups are framed with wire type 3 before the body and wire type 4 after it, with no
        // length, so they are handled before the generic tag write.
        if (type == ProtoFieldType.GROUP) {
            ProtoFieldInfo group = (ProtoFieldInfo) obj;
            output.writeTag(fieldNumber, 3);
            group.writeTo(output);
            output.writeTag(fieldNumber, 4);
            return;
        }
        // Every other type writes a single tag using its own wire type, and then the payload.
        output.writeTag(fieldNumber, type.wireType);
        switch (type.ordinal()) {
            case 0:
                // Floating-point values are written as their raw IEEE bits, so NaN payloads are
                // kept as they are.
                output.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                return;
            case 1:
                output.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                return;
            case 2:
                output.writeVarint64(((Long) obj).longValue());
                return;
            case 3:
                output.writeVarint64(((Long) obj).longValue());
                return;
            case 4:
                output.writeInt32(((Integer) obj).intValue());
                return;
            case 5:
                output.writeFixed64(((Long) obj).longValue());
                return;
            case 6:
                output.writeFixed32(((Integer) obj).intValue());
                return;
            case 7:
                output.writeByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
                return;
            case 8:
                if (obj instanceof ByteString2) {
                    output.writeBytes((ByteString2) obj);
                    return;
                } else {
                    output.writeString((String) obj);
                    return;
                }
            case 9:
                ((ProtoFieldInfo) obj).writeTo(output);
                return;
            case 10:
                ProtoFieldInfo message = (ProtoFieldInfo) obj;
                // The prefix comes from getSerializedSize, so it must equal the number of bytes
                // writeTo then produces.
                output.writeVarint32(((GeneratedLiteMessage) message).getSerializedSize(null));
                message.writeTo(output);
                return;
            case 11:
                if (obj instanceof ByteString2) {
                    output.writeBytes((ByteString2) obj);
                    return;
                }
                byte[] bytes = (byte[]) obj;
                int length = bytes.length;
                output.writeVarint32(length);
                output.writeRaw(bytes, 0, length);
                return;
            case 12:
                output.writeVarint32(((Integer) obj).intValue());
                return;
            case 13:
                output.writeInt32(((Integer) obj).intValue());
                return;
            case 14:
                output.writeFixed32(((Integer) obj).intValue());
                return;
            case 15:
                output.writeFixed64(((Long) obj).longValue());
                return;
            case 16:
                // ZigZag encoding
                int intValue = ((Integer) obj).intValue();
                // Examples: -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small magnitudes of
                // either sign stay short.
                output.writeVarint32((intValue >> 31) ^ (intValue << 1));
                return;
            case 17:
                // ZigZag encoding
                long longValue = ((Long) obj).longValue();
                output.writeVarint64((longValue >> 63) ^ (longValue << 1));
                return;
            default:
                return;
        }
    }

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        SortedFieldMap fieldMap = this.extensions;
        int size = fieldMap.entryList.size();
        // Each value that is a GeneratedLiteMessage is frozen through its schema and then marked
        // immutable.
        for (int i = 0; i < size; i++) {
            Map.Entry entry = fieldMap.getEntryAt(i);
            if (entry.getValue() instanceof GeneratedLiteMessage) {
                GeneratedLiteMessage message = (GeneratedLiteMessage) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        if (!fieldMap.immutable) {
            // If the map holds any entry, in either part, the key's getClass runs and Guard.reject
            // is called, and the method returns with immutable still false. Only an empty map goes
            // on to be frozen.
            if (fieldMap.entryList.size() > 0) {
                fieldMap.getEntryAt(0).getKey().getClass();
                Guard.reject();
                return;
            }
            Iterator it = fieldMap.getOverflowEntries().iterator();
            if (it.hasNext()) {
                ((Map.Entry) it.next()).getKey().getClass();
                Guard.reject();
                return;
            }
            if (!fieldMap.immutable) {
                // An empty overflow map is replaced by the shared Collections.EMPTY_MAP; a
                // non-empty one is wrapped read-only. The descending view gets the same treatment.
                fieldMap.overflowEntries = fieldMap.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap.overflowEntries);
                fieldMap.overflowEntriesDescending = fieldMap.overflowEntriesDescending.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap.overflowEntriesDescending);
                fieldMap.immutable = true;
            }
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ProtoMessage3 copy = new ProtoMessage3();
        SortedFieldMap fieldMap = this.extensions;
        // An empty map yields a fresh empty copy. Otherwise the first entry is checked, from the
        // array part first and then the overflow part: a non-null key calls Guard.reject and
        // returns null, and a null key reaches throw null, which raises NullPointerException.
        if (fieldMap.entryList.size() <= 0) {
            Iterator it = fieldMap.getOverflowEntries().iterator();
            if (!it.hasNext()) {
                return copy;
            }
            Map.Entry next = (Map.Entry) it.next();
            if (next.getKey() != null) {
                Guard.reject();
                return null;
            }
            next.getValue();
            throw null;
        }
        Map.Entry first = fieldMap.getEntryAt(0);
        if (first.getKey() != null) {
            Guard.reject();
            return null;
        }
        first.getValue();
        throw null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProtoMessage3) {
            // Only the extension maps are compared; the immutable flag plays no part.
            return this.extensions.equals(((ProtoMessage3) obj).extensions);
        }
        return false;
    }

    public final int hashCode() {
        return this.extensions.hashCode();
    }

    public ProtoMessage3(int i) {
        SortedFieldMap fieldMap = SortedFieldMap.create();
        this.extensions = fieldMap;
        // On an empty map the first call freezes both the map and this object, so the second call
        // returns at once.
        makeImmutable();
        makeImmutable();
    }
}
