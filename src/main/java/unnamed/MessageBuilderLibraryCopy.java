package unnamed;

/**
 * Moved verbatim from MessageBuilder: protobuf-lite's GeneratedMessageLite.Builder (BooleanValueBuilder
 * and TitleSetter are generated builders on it); no app code uses it. Left out of the build.
 *
 * Builder over a working message. After buildPartial the instance is frozen and may be shared, so
 * writers call ensureMutable, which copies it first.
 */
public abstract class MessageBuilderLibraryCopy implements Cloneable, ContentNode {
    public final GeneratedMessageLite defaultInstance;
    public GeneratedMessageLite instance;

    public MessageBuilderLibraryCopy(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default would let builders alter the shared template, so it is refused.
        if (defaultInstance.isMutable()) {
            Preconditions2.fail("Default instance must be immutable.");
            throw null;
        }

        this.instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(4, null);
    }

    public final GeneratedMessageLite build() {
        GeneratedMessageLite built = buildPartial();
        // Unlike buildPartial, this rejects a message that isInitialized reports as incomplete.
        if (!GeneratedMessageLite.isInitialized(built, true)) {
            throw new MessageNotInitializedException();
        }
        return built;
    }

    public GeneratedMessageLite buildPartial() {
        boolean mutable = instance.isMutable();
        GeneratedMessageLite msg = this.instance;

        // Already frozen: returned as is, so repeated calls give the same object.
        if (!mutable) {
            return msg;
        }

        msg.getClass();
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(msg.getClass());
        schema.makeImmutable(msg);
        msg.markImmutable();

        return this.instance;
    }

    public final Object clone() {
        MessageBuilderLibraryCopy builder = (MessageBuilderLibraryCopy) this.defaultInstance.dynamicMethod(5, null);
        // This freezes the current instance. Both builders then share it, and each copies it
        // before its next write.
        builder.instance = buildPartial();
        return builder;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            makeMutableCopy();
        }
    }

    public void makeMutableCopy() {
        GeneratedMessageLite instance = (GeneratedMessageLite) this.defaultInstance.dynamicMethod(4, null);
        GeneratedMessageLite current = this.instance;
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(instance.getClass());
        // Merging into a fresh instance leaves the frozen, possibly shared one untouched.
        schema.mergeFrom(instance, current);
        this.instance = instance;
    }

    @Override
    public final boolean isInitialized() {
        return GeneratedMessageLite.isInitialized(this.instance, false);
    }

    public AbstractSerializable buildPartialAsMessage() {
        return buildPartial();
    }
}
