package unnamed;

/** A built DNS/mDNS query (NetworkUtils.buildDnsQuery): its wire bytes and its transaction id. */
public final class ByteSource {
    public final byte[] bytes;
    public final int id;

    public ByteSource(byte[] bytes, int id) {
        this.bytes = bytes;
        this.id = id;
    }
}
