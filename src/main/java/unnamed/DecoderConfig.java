/*
 * A protocol-buffer-lite style message with two optional config fields, each tracked by a presence
 * bit. The static block creates the shared default instance and registers it with LiteMessage.
 * Static setters store a value and set its bit, and dispatch answers numbered requests.
 */
package unnamed;

public final class DecoderConfig extends LiteMessage implements ContentNode {
    private static final DecoderConfig DEFAULT_INSTANCE;
    private AudioConfig audioConfig_;
    private int bitField0_;
    private AudioConfig videoConfig_;

    static {
        DecoderConfig decoderConfig = new DecoderConfig();
        DEFAULT_INSTANCE = decoderConfig;
        LiteMessage.registerDefault(DecoderConfig.class, decoderConfig);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    /**
     * Sets bit 1 of bitField0_ to mark the audio field present; the video setter uses bit 2, so
     * setting both gives 3.
     */
    public static void setAudioConfig(DecoderConfig instance, AudioConfig value) {
        instance.audioConfig_ = value;
        instance.bitField0_ |= 1;
    }

    public static void setVideoConfig(DecoderConfig instance, AudioConfig value) {
        instance.videoConfig_ = value;
        instance.bitField0_ |= 2;
    }

    @Override // unnamed.LiteMessage
    public final Object dispatch(int method, LiteMessage messageLite) {
        // The method number is shifted down by one: requests 1, 3, 4, 5 and 6 are answered, and
        // any other, such as 2, returns null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new DecoderConfig();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
