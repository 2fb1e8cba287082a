/*
 * Lite protocol-buffer message that holds one config field alongside a bit field, with a single
 * default instance registered when the class loads. dynamicMethod dispatches numbered operations
 * such as creating instances, parsers and schema info. parseFrom uses it to build a fresh message,
 * fills that message through the schema registered for its class, and checks initialization before
 * returning it.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage extends LiteMessage implements ContentNode {
    private int bitField0_;
    private ProtoConfig config_;
    private static final ProtoMessage DEFAULT_INSTANCE;
    /**
     * 2 means initialization has not been computed yet; dynamicMethod later stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage argument) {
        int memoizedIsInitialized = 1;
        // Operation codes are offset by one, so method 4 reaches case 3 and returns a new empty
        // message. Codes without a case, such as 2, store 1 when an argument is given and 0 for
        // null, then return null.
        switch (method - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                Object[] objArr = {"", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new DefaultParser(DEFAULT_INSTANCE, (byte) 3);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) memoizedIsInitialized;
        return null;
    }

    public final ProtoConfig getConfig() {
        ProtoConfig config = this.config_;
        // An unset config reads as the shared default config instead of null.
        return config == null ? ProtoConfig.getDefaultInstance() : config;
    }

    /**
     * Empty input skips parsing and yields the default instance after the initialization check.
     * Input that ends mid-field surfaces as IndexOutOfBoundsException and is reported through
     * BitmapUtil.fail. Other IOExceptions are rethrown as ProtoParseException, and a
     * ProtoParseException that is already the cause is unwrapped and rethrown as is.
     */
    public static ProtoMessage parseFrom(byte[] bytes, MapWrapper registry) throws ProtoParseException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        LiteMessage message = defaultInstance;
        int length = bytes.length;
        if (length != 0) {
            // Code 4 reaches case 3, giving a fresh mutable message instead of the shared default
            // instance.
            message = (LiteMessage) defaultInstance.dynamicMethod(4, null);
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }

                ProtoWriter schema = SchemaRegistry.INSTANCE.lookup(message.getClass());
                schema.readFrom(message, bytes, 0, length, new FrameState(registry));
                schema.finish(message);
            } catch (ProtoParseException e) {
                throw e;
            } catch (MissingFieldsException e) {
                BitmapUtil.fail(e.getMessage());
                return null;
            } catch (IOException e) {
                if (e.getCause() instanceof ProtoParseException) {
                    throw (ProtoParseException) e.getCause();
                }

                throw new ProtoParseException(e.getMessage(), e);
            } catch (IndexOutOfBoundsException e) {
                BitmapUtil.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                return null;
            }
        }
        if (message != null && !LiteMessage.isInitialized(message, true)) {
            BitmapUtil.fail(new MissingFieldsException().getMessage());
            return null;
        }

        return (ProtoMessage) message;
    }
}
