/*
 * Encodes protobuf-style fields and holds a FieldSet that can be frozen. writeField writes a tag
 * for the field number and then encodes the value according to its FieldType, wrapping groups in
 * start and end tags. makeImmutable freezes each nested GeneratedMessageBase in the set's indexed
 * and overflow entries, then makes the set's maps unmodifiable and sets both immutable flags.
 * equals and hashCode both delegate to the FieldSet, so instances compare by field contents.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage2 {

    /**
     * Each case casts value to one fixed boxed type, for example a Long for ordinals 2, 3, 5 and
     * 15, so passing an Integer there throws ClassCastException.
     */
    public static void writeField(final CodedWriter output, final FieldType type, final int fieldNumber, final Object value) throws IOException {
        // Groups carry no length: wire type 3 opens the group and wire type 4 closes it around the
        // nested message's own output.
        if (type == FieldType.GROUP) {
            output.writeTag(fieldNumber, 3);
            ((GeneratedMessageBase)value).writeTo(output);
            output.writeTag(fieldNumber, 4);
        } else {
            output.writeTag(fieldNumber, type.wireType);
            // Cases are keyed by ordinal, so they follow FieldType's declaration order; reordering
            // or inserting constants there changes which encoding each type gets.
            switch (type.ordinal()) {
                case 0: {
                    // Doubles are written as their raw IEEE 754 bits in eight fixed bytes, so NaN
                    // payloads pass through unchanged.
                    output.writeFixed64(Double.doubleToRawLongBits((double)value));
                    break;     
                }
                case 1: {
                    output.writeFixed32(Float.floatToRawIntBits((float)value));
                    break;     
                }
                case 2: {
                    output.writeUInt64((long)value);
                    break;     
                }
                case 3: {
                    output.writeUInt64((long)value);
                    break;     
                }
                case 4: {
                    output.writeInt32((int)value);
                    break;     
                }
                case 5: {
                    output.writeFixed64((long)value);
                    break;     
                }
                case 6: {
                    output.writeFixed32((int)value);
                    break;     
                }
                case 7: {
                    // A boolean takes one byte: 1 for true, 0 for false.
                    output.writeRawByte((boolean)value ? (byte)1 : 0);
                    break;     
                }
                case 8: {
                    if (value instanceof ByteString) {
                        output.writeBytes((ByteString)value);
                    } else {
                        output.writeString((String)value);
                    }
                    break;     
                }
                case 9: {
                    ((GeneratedMessageBase)value).writeTo(output);
                    break;     
                }
                case 10: {
                    output.writeMessage((Message2)value);
                    break;     
                }
                case 11: {
                    if (value instanceof ByteString) {
                        output.writeBytes((ByteString)value);
                    } else {
                        final byte[] bytes = (byte[])value;
                        output.writeByteArray(bytes, bytes.length);
                    }
                    break;     
                }
                case 12: {
                    output.writeUInt32((int)value);
                    break;     
                }
                case 13: {
                    // Enum-like values may arrive as a ValueProvider, whose getValue supplies the
                    // number, or as a plain Integer.
                    if (value instanceof ValueProvider) {
                        output.writeInt32(((ValueProvider)value).getValue());
                    } else {
                        output.writeInt32((int)value);
                    }
                    break;
                }
                case 14: {
                    output.writeFixed32((int)value);
                    break;     
                }
                case 15: {
                    output.writeFixed64((long)value);
                    break;     
                }
                case 16: {
                    final int intValue = (int)value;
                    // ZigZag maps signed to unsigned so small magnitudes stay short: 1 becomes 2,
                    // -1 becomes (-2) ^ (-1) = 1, and -2 becomes (-4) ^ (-1) = 3.
                    output.writeUInt32(intValue << 1 ^ intValue >> 31);
                    break;
                }
                case 17: {
                    final long longValue = (long)value;
                    // Same ZigZag mapping on 64 bits; the arithmetic shift by 63 yields all ones
                    // for negatives and zero otherwise.
                    output.writeUInt64(longValue << 1 ^ longValue >> 63);
                    break;
                }
            }
        }
    }


    public static final int DEFAULT_TAG = 0;

    // Eagerly builds an empty, immutable instance when the class loads
    static {
        new ProtoMessage2(0);
    }

    /**
     * Set only when makeImmutable runs to its end; once true, later calls return at once.
     */
    public boolean immutable;

    public ProtoMessage2(int tag) {
        this.fields = new FieldSet();
        this.makeImmutable();
        this.makeImmutable();
    }

    public ProtoMessage2() {
        this.fields = new FieldSet();
    }

    public final FieldSet fields;

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }

        // Nested messages are frozen through their registered schema and flagged before the
        // containing set is locked.
        final FieldSet fields = this.fields;
        for (int i = 0; i < fields.entryCount; i++) {
            final Object value = fields.entryAt(i).value;
            if (value instanceof GeneratedMessageBase) {
                final GeneratedMessageBase message = (GeneratedMessageBase)value;
                SchemaRegistry.instance.schemaFor(message.getClass()).freeze(message);
                message.markImmutable();
            }
        }

        final Iterator iterator = fields.overflowEntries().iterator();
        while (iterator.hasNext()) {
            final Object value = ((Map.Entry)iterator.next()).getValue();
            if (value instanceof GeneratedMessageBase) {
                final GeneratedMessageBase message = (GeneratedMessageBase)value;
                SchemaRegistry.instance.schemaFor(message.getClass()).freeze(message);
                message.markImmutable();
            }
        }

        // Locking goes on only when the set is already immutable or holds no entries; with any
        // entry, getClass throws NullPointerException for a null key, otherwise Guard.fail runs
        // and both flags stay unchanged.
        if (!fields.immutable) {
            if (fields.entryCount > 0) {
                fields.entryAt(0).key.getClass();
                Guard.fail();
                return;
            }
            final Iterator overflowIterator = fields.overflowEntries().iterator();
            if (overflowIterator.hasNext()) {
                ((Map.Entry)overflowIterator.next()).getKey().getClass();
                Guard.fail();
                return;
            }
        }

        if (!fields.immutable) {
            // Empty maps become the shared empty map and others unmodifiable views, so writes
            // through them throw UnsupportedOperationException.
            fields.overflowMap = (fields.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.overflowMap));
            fields.descendingMap = (fields.descendingMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.descendingMap));
            fields.immutable = true;
        }

        this.immutable = true;
    }

    @Override
    public final Object clone() {
        final ProtoMessage2 generatedMessageLite = new ProtoMessage2();

        final FieldSet fields = this.fields;
        // A new empty instance is returned only when the source has neither indexed nor overflow
        // entries; any entry ends in Guard.fail or a thrown exception instead of a copy.
        if (fields.entryCount <= 0) {
            final Iterator iterator = fields.overflowEntries().iterator();
            if (!iterator.hasNext()) {
                return generatedMessageLite;
            }
            final Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            Guard.fail();
            return null;
        }
        fields.entryAt(0).key.getClass();
        Guard.fail();
        return null;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ProtoMessage2) {
            return this.fields.equals(((ProtoMessage2)other).fields);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.fields.hashCode();
    }
}
