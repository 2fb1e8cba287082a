/*
 * SMB request whose variant field selects one of two behaviours. Variant 0, set by the
 * session-based and no-argument constructors, writes a fixed close body and a header carrying
 * security info. Variant 1, set by the constructor that takes a command, leaves the body to the
 * superclass and writes a header with a length-prefixed UTF-16LE name taken from the payload. The
 * session-based constructor fixes structure size 24 and the SMB2_CLOSE command.
 */
package unnamed;

public final class Smb2CloseRequest extends SmbRequest {

    public final byte variant;
    /**
     * Holds a SecurityInfo for variant 0 and a NameHolder for variant 1. Each writeRequest branch
     * casts the payload to its own type, so a mismatched payload throws ClassCastException.
     */
    public Object payload;

    public Smb2CloseRequest(SmbSession session, long sessionId, long treeId, SecurityInfo securityInfo) {
        super(24, session, SmbCommand.SMB2_CLOSE, sessionId, treeId);
        this.variant = 0;
        this.payload = securityInfo;
    }

    @Override
    public void writeBody(SmbWriter writer) throws FormatException {
        switch (this.variant) {
            case 0: {
                writer.writeShort();
                writer.writeShort();
                writer.writeZeros(4);
                TimestampWriter.write(writer);
                TimestampWriter.write(writer);
                TimestampWriter.write(writer);
                TimestampWriter.write(writer);
                writer.writeLong();
                writer.writeLong();
                writer.writeInt(4);
                return;
            }
            default: {
                super.writeBody(writer);
                return;
            }
        }
    }


    @Override
    public final void writeRequest(SmbWriter writer) {
        byte variant = this.variant;
        // The command byte is written first in both branches; only the bytes that follow it differ
        // by variant.
        byte command = this.command;
        switch (variant) {
            case 0: {
                writer.writeByte(command);
                writer.writeByte(1);
                writer.writeReserved();
                ((SecurityInfo) this.payload).write(writer);
                return;
            }
            default: {
                writer.writeByte(command);
                writer.writeFlags();
                writer.writeByte(0x48);
                String name = ((NameHolder) this.payload).getName();
                StringWriter stringWriter = writer.stringWriter;
                // The length is in bytes: UTF-16LE uses two bytes per char, so a 5-char name gives
                // a prefix of 10.
                stringWriter.writeLengthPrefixed(writer, name.length() * 2);
                writer.writeString(name, Charsets.UTF_16LE);
                return;
            }
        }
    }

    /**
     * Leaves payload unset; it has to be assigned a NameHolder before writeRequest reaches the
     * name branch.
     */
    public Smb2CloseRequest(int structureSize, SmbSession session, SmbCommand command, long sessionId, long treeId) {
        super(structureSize, session, command, sessionId, treeId);
        this.variant = 1;
    }

    /**
     * The no-argument form also selects variant 0.
     */
    public Smb2CloseRequest() {
        this.variant = 0;
    }

}
