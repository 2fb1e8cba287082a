/*
 * Decodes one splice information section from a buffer into at most one metadata entry. A bit
 * reader walks the fixed header to get the 33-bit PTS adjustment, a 12-bit length and the command
 * type. A byte reader over the same bytes skips that header and reads the command body. The
 * timestamp mapper is kept across calls and replaced when the input's subsample offset changes.
 * Commands that carry times pass them through the mapper.
 */
package unnamed;



import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketParser extends BufferProcessor {

    public final ByteSource byteReader = new ByteSource();
    public final BitSource bitReader = new BitSource();
    public TimestampMapper timestampMapper;

    @Override
    public final ProcessResult processBuffer(ProcessInput ts, ByteBuffer buffer) {
        // A new mapper is built on first use, or when the subsample offset no longer matches the
        // current mapper. Its sample timestamp is then set to timeUs minus that offset.
        if (timestampMapper == null || ts.subsampleOffsetUs != timestampMapper.getTimestampOffset()) {
            timestampMapper = new TimestampMapper(ts.timeUs);
            timestampMapper.adjustSampleTimestamp(ts.timeUs - ts.subsampleOffsetUs);
        }

        byte[] data = buffer.array();
        int limit = buffer.limit();
        // Both readers cover the same bytes up to the limit but keep separate positions.
        byteReader.reset(data, limit);
        bitReader.reset(data, limit);
        bitReader.skipBits(39);
        // Rebuilds a 33-bit value: the top bit is shifted to position 32 and combined with the low
        // 32 bits. The mask stops the int's sign from spreading. For example, a top bit of 1 with
        // low bits 0 gives 4294967296.
        long ptsAdjustment = ((long) bitReader.readBits(1) << 32) | (bitReader.readBits(32) & 0xFFFFFFFFL);
        bitReader.skipBits(20);
        int sectionLength = bitReader.readBits(12);
        int commandType = bitReader.readBits(8);
        // The bit reader consumed 39+33+20+12+8 = 112 bits, which is these 14 bytes, so the byte
        // reader lands on the first command byte.
        byteReader.skipBytes(14);

        SpliceCommandBase command = null;
        switch (commandType) {
            case 0x00: {
                command = new EmptySpliceCommand();
                break;
            }
            // Each scheduled splice is walked field by field so the byte reader stays aligned with
            // the data.
            case 0x04: {
                int spliceCount = byteReader.readUnsignedByte();
                List<ScheduleEvent> splices = new ArrayList<>(spliceCount);
                for (int i = 0; i < spliceCount; i++) {
                    // A 32-bit field is read and dropped. The cancel flag is the top bit of the
                    // following byte.
                    byteReader.readUnsignedInt();
                    boolean cancelIndicator = (byteReader.readUnsignedByte() & 0x80) != 0;
                    ArrayList<ScheduleComponent> components = new ArrayList<>();
                    if (!cancelIndicator) {
                        int flags = byteReader.readUnsignedByte();
                        boolean programSplice = (flags & 0x40) != 0;
                        boolean hasDuration = (flags & 0x20) != 0;
                        // A program-wide splice carries one 32-bit time. Otherwise a count byte
                        // follows, then 5 bytes (1 + 4) for each component.
                        if (programSplice) {
                            byteReader.readUnsignedInt();
                        }
                        if (!programSplice) {
                            int componentCount = byteReader.readUnsignedByte();
                            components = new ArrayList<>(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                byteReader.readUnsignedByte();
                                byteReader.readUnsignedInt();
                                components.add(new ScheduleComponent(0));
                            }
                        }
                        // A flagged duration takes 5 bytes.
                        if (hasDuration) {
                            byteReader.readUnsignedByte();
                            byteReader.readUnsignedInt();
                        }
                        // Four trailing bytes (2 + 1 + 1) are consumed after the optional parts.
                        byteReader.readUnsignedShort();
                        byteReader.readUnsignedByte();
                        byteReader.readUnsignedByte();
                    }
                    ScheduleEvent event = new ScheduleEvent(0);
                    Collections.unmodifiableList(components);
                    splices.add(event);
                }
                command = new EmptySpliceCommand();
                Collections.unmodifiableList(splices);
                break;
            }
            case 0x05: {
                TimestampMapper mapper = this.timestampMapper;
                byteReader.readUnsignedInt();
                // When the cancel flag is set, nothing after this byte is read and spliceTime
                // stays unset.
                boolean cancelIndicator = (byteReader.readUnsignedByte() & 0x80) != 0;
                List componentSplices = Collections.EMPTY_LIST;
                long spliceTime;
                if (!cancelIndicator) {
                    int flags = byteReader.readUnsignedByte();
                    boolean programSplice = (flags & 0x40) != 0;
                    boolean hasDuration = (flags & 0x20) != 0;
                    // With the immediate flag set, no times are present in the data, so the
                    // program time and the component times are left unset instead of parsed.
                    boolean spliceImmediate = (flags & 0x10) != 0;
                    // -9223372036854775807L marks an unset time.
                    spliceTime = programSplice && !spliceImmediate ? SpliceCommand.parseSpliceTime(ptsAdjustment, byteReader) : -9223372036854775807L;
                    if (!programSplice) {
                        int componentCount = byteReader.readUnsignedByte();
                        ArrayList<IntEntry> components = new ArrayList<>(componentCount);
                        for (int i = 0; i < componentCount; i++) {
                            byteReader.readUnsignedByte();
                            // Each component time is parsed here so the reader moves past it.
                            mapper.adjustTsTimestamp(!spliceImmediate ? SpliceCommand.parseSpliceTime(ptsAdjustment, byteReader) : -9223372036854775807L);
                            components.add(new IntEntry(0));
                        }
                        componentSplices = components;
                    }
                    if (hasDuration) {
                        byteReader.readUnsignedByte();
                        byteReader.readUnsignedInt();
                    }
                    byteReader.readUnsignedShort();
                    byteReader.readUnsignedByte();
                    byteReader.readUnsignedByte();
                } else {
                    spliceTime = -9223372036854775807L;
                }
                // Adjustment runs for both parsed and unset times. The raw and the adjusted value
                // both go into the command.
                long adjustedTime = mapper.adjustTsTimestamp(spliceTime);
                command = new SpliceCommand(spliceTime, adjustedTime, componentSplices);
                break;
            }
            case 0x06: {
                TimestampMapper mapper = this.timestampMapper;
                // A time signal holds one splice time, read with the same PTS adjustment and
                // mapped the same way.
                long spliceTime = SpliceCommand.parseSpliceTime(ptsAdjustment, byteReader);
                long adjustedTime = mapper.adjustTsTimestamp(spliceTime);
                command = new SpliceCommand((byte) 2, spliceTime, adjustedTime);
                break;
            }
            case 0xFF: {
                // The first 32 bits of a private command are kept. The remaining length minus 4
                // bytes are read only to advance the reader: a 12-bit length of 20 reads 16 bytes,
                // and a length under 4 makes a negative array size and throws.
                long commandRemaining = byteReader.readUnsignedInt();
                byteReader.readBytes(new byte[sectionLength - 4], 0, sectionLength - 4);
                command = new SpliceCommand((byte) 0, commandRemaining, ptsAdjustment);
                break;
            }
            // An unlisted command type leaves command null.
            default:
                break;
        }

        // The command is wrapped in a one-element array, or an empty array when it is null, so the
        // result never holds a null entry.
        MetadataEntry[] metadata = command == null ? new MetadataEntry[0] : new MetadataEntry[] {command};
        return new ProcessResult(metadata);
    }
}
