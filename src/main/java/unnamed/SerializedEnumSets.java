/*
 * Reads a request body in wire order: two skipped bytes, a flags byte, one ignored byte, then
 * three 32-bit masks turned into enum sets for access, share and options, the last discarded.
 */
package unnamed;

import java.util.EnumSet;

public final class SerializedEnumSets extends SmbRequest {
    public EnumSet access;
    public byte flags;
    public EnumSet share;

    @Override
    public final void readFrom(SmbWriter reader) throws FormatException {
        reader.skip(2);
        this.flags = reader.readByte();
        reader.readByte();
        ByteOrderCodec byteOrderCodec = reader.codec;
        this.access = EnumSets.fromMask(byteOrderCodec.readUint32(reader), AccessFlag.class);
        this.share = EnumSets.fromMask(byteOrderCodec.readUint32(reader), ShareFlag.class);
        EnumSets.fromMask(byteOrderCodec.readUint32(reader), OptionFlag.class);
    }
}
