/*
 * Writer that feeds each byte it writes into a MAC and then passes the same bytes to the
 * downstream writer, so the MAC covers exactly the forwarded data. The constructor takes the MAC
 * algorithm and key from config.g.
 */
package unnamed;

public final class MacOutputStream extends SmbWriter {
    public final SmbWriter downstream;
    public final Digest2 mac;

    public MacOutputStream(pf5 config, SmbWriter downstream) {
        this.downstream = downstream;
        this.mac = ((tf5) config.macFactory).a.I(config.g.getAlgorithm());
        this.mac.setKey(config.g.getEncoded());
    }

    @Override
    public ByteStream writeByte(byte b) {
        this.mac.updateByte(b);
        this.downstream.writeByte(b);

        return this;
    }

    @Override
    public ByteStream writeBytes(byte[] buf, int len) {
        this.mac.update(buf, 0, len);
        this.downstream.writeBytes(buf, len);

        return this;
    }

    @Override
    public void updateFromBuffer(SmbWriter wk) {
        this.mac.update(wk.a, wk.c, wk.a());
        this.downstream.updateFromBuffer(wk);
    }

}
