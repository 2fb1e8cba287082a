/*
 * Holds an SMB2 SET_INFO request and writes its body in a fixed order: structure size, the byte 1,
 * the info type code, the buffer length, the constant 96, a reserved field, a zero word, then the
 * security info and the buffer bytes.
 */
package unnamed;

/**
 * SMB2 SET_INFO request.
 */
public final class SetInfoRequest extends SmbRequest {
	public final SecurityInfo data;
	public final int infoType;
	public final byte[] buffer;
	
	public SetInfoRequest(final SmbSession smbSession, final long sessionID, final long fileID, final SecurityInfo data, final int infoType, final byte[] buffer) {
		super(33, smbSession, SmbCommand.SMB2_SET_INFO, sessionID, fileID);
		this.data = data;
		this.infoType = infoType;
		this.buffer = buffer;
	}
	
	@Override
	public final void writeTo(final SmbWriter smbWriter) {
		smbWriter.putUInt16(this.structureSize);
		smbWriter.putByte((byte)1);
		final int infoType = this.infoType;
		// Info type 0 is written as 0; any other type is mapped through ValueCodes.codeOf and cut
		// to its low byte.
		smbWriter.putByte((infoType == 0) ? (byte) 0 : (byte) (int) (long) ValueCodes.codeOf(infoType));
		final int length = this.buffer.length;
		smbWriter.putUInt32(length);
		smbWriter.putUInt16(96);
		smbWriter.putReserved();
		smbWriter.putUInt32(0L);
		this.data.write(smbWriter);
		smbWriter.putBytes(this.buffer, length);
	}
}
