package unnamed;

/**
 * Library copies R8 had merged into PlatformHelper, which no app code builds or calls: Compose's
 * Arrangement (arrange, applyTransform, getSpacing), Glide's model-loader factory (createFactory)
 * and resource listener, a serializer registry's encoder table (registerFactories), protobuf's
 * message-info factory, a Play services success continuation and a JSON content-type matcher.
 * PlatformHelper used to implement ContentTypeMatcher, Factory, MessageInfoSource,
 * ResourceListener, ArrangementProvider, BorderSpec and ResultContinuation for these. Moved here
 * from PlatformHelper; this copy stays out of the build.
 */
final class PlatformHelperLibraryCopy implements ContentTypeMatcher, Factory, MessageInfoSource, ResourceListener, ArrangementProvider, BorderSpec, ResultContinuation {
    /**
     * Fixed at construction, since it is final; createFactory compares it with 9 and no other
     * method reads it.
     */
    public final byte kind;

    /**
     * Any byte is accepted, and in this class every value other than 9 behaves the same.
     */
    PlatformHelperLibraryCopy(byte kind) {
        this.kind = kind;
    }

    /**
     * Writes its answer through outputSize rather than a return value. For example, an Ltr call
     * and an Rtl call with the same width and sizes pass identical arguments to placeAtStart
     * except for the last flag.
     */
    @Override
    public void arrange(ScaleCurve curve, int width, int[] inputSize, WritingDirection layoutDirection, int[] outputSize) {
        // Any direction other than LTR mirrors the placement.
        if (layoutDirection == WritingDirection.Ltr) {
            MathUtils.placeAtStart(width, inputSize, outputSize, false);
        } else {
            MathUtils.placeAtStart(width, inputSize, outputSize, true);
        }
    }

    /**
     * The result depends only on kind.
     */
    @Override
    public DataLoader createFactory(TaggedHolder context) {
        // The only case label is 9; every other byte falls to default.
        switch (kind) {
            // Kind 9 reuses one shared factory. Every other kind gets a new factory on each call.
            case 9:
                return FileLoaderFactory.DEFAULT_INSTANCE;
            default:
                // The byte passed to the new factory is always 1, not this object's kind, so
                // objects of kind 0 and kind 5 both yield new FileLoaderFactory((byte)1). Each
                // call makes a distinct instance, so identity comparisons between two results
                // fail, unlike kind 9's shared instance.
                return new FileLoaderFactory((byte)1);

        }
    }

    /**
     * This ignores layout direction and always places from the start, unmirrored.
     */
    @Override
    public void applyTransform(ScaleCurve curve,
                               int width,
                               int[] inputSizes,
                               int[] xPositions) {
        // Makes the same call that arrange makes for Ltr, so both fill their output array the same
        // way for the same width and sizes.
        MathUtils.placeAtStart(width, inputSizes, xPositions, false);
    }

    /**
     * Pairs each type with its encoder. A type not listed here gets no encoder from this method.
     */
    public void registerFactories(ConverterRegistry registry) {
        // Each of the 122 calls pairs a class literal with a shared INSTANCE object, so calling
        // this method again hands the registry the same encoder objects rather than new ones.
        registry.register(LoggedRecord1.class, LoggedRecord1Encoder.INSTANCE);
        registry.register(LoggedRecord2.class, LoggedRecord2Encoder.INSTANCE);
        // Encoder names do not all follow the type name, e.g. LoggedRecord3 goes with
        // TypeRegistration and SmbHelper with CastFailureHandler, so a pairing cannot be worked
        // out from the names; this list alone defines it.
        registry.register(LoggedRecord3.class, TypeRegistration.INSTANCE);
        registry.register(LoggedRecord4.class, LoggedRecord4Encoder.INSTANCE);
        registry.register(LoggedRecord5.class, LoggedRecord5Encoder.INSTANCE);
        registry.register(LoggedRecord6.class, LoggedRecord6Encoder.INSTANCE);
        registry.register(AnimationUtils2.class, AnimationUtils2Encoder.INSTANCE);
        registry.register(MapOps.class, MapOpsEncoder.INSTANCE);
        registry.register(LoggedRecord9.class, ClassRegistration2.INSTANCE);
        registry.register(LoggedRecord10.class, LoggedRecord10Encoder.INSTANCE);
        registry.register(LifecycleTask.class, ClassRegistrar5.INSTANCE);
        registry.register(LoggedRecord12.class, LoggedRecord12Encoder.INSTANCE);
        registry.register(SidecarSubtitleUtils.class, SidecarSubtitleUtilsEncoder.INSTANCE);
        registry.register(TypeMapHolder.class, TypeMapHolderEncoder.INSTANCE);
        registry.register(LoggedRecord15.class, LoggedRecord15Encoder.INSTANCE);
        registry.register(DragPasteHelper.class, DragPasteHelperEncoder.INSTANCE);
        registry.register(LoggedRecord17.class, LoggedRecord17Encoder.INSTANCE);
        registry.register(LoggedRecord18.class, LoggedRecord18Encoder.INSTANCE);
        registry.register(LoggedRecord19.class, LoggedRecord19Encoder.INSTANCE);
        registry.register(LoggedRecord20.class, ObjectAcceptor.INSTANCE);
        registry.register(UploadSources.class, UploadSourcesEncoder.INSTANCE);
        registry.register(LoggedRecord22.class, LoggedRecord22Encoder.INSTANCE);
        registry.register(SettingsUtils.class, SettingsUtilsEncoder.INSTANCE);
        registry.register(BufferProcessor.class, BufferProcessorEncoder.INSTANCE);
        registry.register(VideoDetector.class, VideoDetectorEncoder.INSTANCE);
        registry.register(AsyncTasks.class, AsyncTasksEncoder.INSTANCE);
        registry.register(LoggedRecord27.class, LoggedRecord27Encoder.INSTANCE);
        registry.register(LoggedRecord28.class, LoggedRecord28Encoder.INSTANCE);
        registry.register(GroupMover2.class, GroupMover2Encoder.INSTANCE);
        registry.register(LoggedRecord30.class, LoggedRecord30Encoder.INSTANCE);
        registry.register(LoggedRecord31.class, LoggedRecord31Encoder.INSTANCE);
        registry.register(ShadowModifiers.class, ShadowModifiersEncoder.INSTANCE);
        registry.register(SmbHelper.class, CastFailureHandler.INSTANCE);
        registry.register(LoggedRecord34.class, CastCheckerHolder.INSTANCE);
        registry.register(LoggedRecord35.class, LoggedRecord35Encoder.INSTANCE);
        registry.register(LoggedRecord36.class, LoggedRecord36Encoder.INSTANCE);
        registry.register(LoggedRecord37.class, LoggedRecord37Encoder.INSTANCE);
        registry.register(AppStateUtil.class, AppStateUtilEncoder.INSTANCE);
        registry.register(RenderScriptBlur.class, RenderScriptBlurEncoder.INSTANCE);
        registry.register(LoggedRecord40.class, LoggedRecord40Encoder.INSTANCE);
        registry.register(LoggedRecord41.class, LoggedRecord41Encoder.INSTANCE);
        registry.register(LoggedRecord42.class, LoggedRecord42Encoder.INSTANCE);
        registry.register(LoggedRecord43.class, LoggedRecord43Encoder.INSTANCE);
        registry.register(LoggedRecord44.class, LoggedRecord44Encoder.INSTANCE);
        registry.register(LoggedRecord45.class, LoggedRecord45Encoder.INSTANCE);
        registry.register(LoggedRecord46.class, LoggedRecord46Encoder.INSTANCE);
        registry.register(LoggedRecord47.class, LoggedRecord47Encoder.INSTANCE);
        registry.register(LoggedRecord48.class, LoggedRecord48Encoder.INSTANCE);
        registry.register(LoggedRecord49.class, LoggedRecord49Encoder.INSTANCE);
        registry.register(LoggedRecord50.class, LoggedRecord50Encoder.INSTANCE);
        registry.register(MatrixUtils.class, ThrowingAcceptor2.INSTANCE);
        registry.register(LoggedRecord52.class, LoggedRecord52Encoder.INSTANCE);
        registry.register(SelectionUtils.class, SerializerRegistry2.INSTANCE);
        registry.register(LoggedRecord54.class, LoggedRecord54Encoder.INSTANCE);
        registry.register(ShaderUtils.class, ThrowingClassCastHandler.INSTANCE);
        registry.register(SmbItemMapper.class, ErrorThrowingConsumer.INSTANCE);
        registry.register(EglUtils.class, EglUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord58.class, SerializerClassRegistrar.INSTANCE);
        registry.register(LoggedRecord59.class, LoggedRecord59Encoder.INSTANCE);
        registry.register(ArrayFactory.class, ArrayFactoryEncoder.INSTANCE);
        registry.register(LoggedRecord61.class, LoggedRecord61Encoder.INSTANCE);
        registry.register(BitrateUtil.class, BitrateUtilEncoder.INSTANCE);
        registry.register(CamUtils.class, CamUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord64.class, LoggedRecord64Encoder.INSTANCE);
        registry.register(LoggedRecord65.class, LoggedRecord65Encoder.INSTANCE);
        registry.register(BoxParser.class, BoxParserEncoder.INSTANCE);
        registry.register(ProgressDialogs.class, ProgressDialogsEncoder.INSTANCE);
        registry.register(LoggedRecord68.class, ReflectionRegistrar4.INSTANCE);
        registry.register(LoggedRecord69.class, LoggedRecord69Encoder.INSTANCE);
        registry.register(LoggedRecord70.class, LoggedRecord70Encoder.INSTANCE);
        registry.register(LoggedRecord71.class, LoggedRecord71Encoder.INSTANCE);
        registry.register(LoggedRecord72.class, NullCastGuard.INSTANCE);
        registry.register(LoggedRecord73.class, PairConsumer.INSTANCE);
        registry.register(LoggedRecord74.class, LoggedRecord74Encoder.INSTANCE);
        registry.register(SyncPreferences.class, Registrar.INSTANCE);
        registry.register(LoggedRecord76.class, LoggedRecord76Encoder.INSTANCE);
        registry.register(IntUtils.class, IntUtilsEncoder.INSTANCE);
        registry.register(NumberParser.class, NumberParserEncoder.INSTANCE);
        registry.register(LoggedRecord79.class, LoggedRecord79Encoder.INSTANCE);
        registry.register(ObjectEquality.class, ObjectEqualityEncoder.INSTANCE);
        registry.register(LoggedRecord81.class, LoggedRecord81Encoder.INSTANCE);
        registry.register(KeyEventMatcher.class, KeyEventMatcherEncoder.INSTANCE);
        registry.register(LoggedRecord83.class, NoOpAcceptor.INSTANCE);
        registry.register(LoggedRecord84.class, LoggedRecord84Encoder.INSTANCE);
        registry.register(BoundsUtils2.class, BoundsUtils2Encoder.INSTANCE);
        registry.register(ComposableLayout.class, ComposableLayoutEncoder.INSTANCE);
        registry.register(RangeUtils.class, ClassSerializerHolder.INSTANCE);
        registry.register(LoggedRecord88.class, LoggedRecord88Encoder.INSTANCE);
        registry.register(LoggedRecord89.class, LoggedRecord89Encoder.INSTANCE);
        registry.register(LoggedRecord90.class, ThrowingCaster.INSTANCE);
        registry.register(LoggedRecord91.class, LoggedRecord91Encoder.INSTANCE);
        registry.register(LoggedRecord92.class, LoggedRecord92Encoder.INSTANCE);
        registry.register(LoggedRecord93.class, LoggedRecord93Encoder.INSTANCE);
        registry.register(LoggedRecord94.class, LoggedRecord94Encoder.INSTANCE);
        registry.register(DelegateUtils.class, DelegateUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord96.class, LoggedRecord96Encoder.INSTANCE);
        registry.register(LoggedRecord97.class, ClassCastThrower.INSTANCE);
        registry.register(ArrayUtil.class, ArrayUtilEncoder.INSTANCE);
        registry.register(LoggedRecord99.class, LoggedRecord99Encoder.INSTANCE);
        registry.register(AlbumLoader.class, AlbumLoaderEncoder.INSTANCE);
        registry.register(SerializerUtils.class, SerializerUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord102.class, LoggedRecord102Encoder.INSTANCE);
        registry.register(LoggedRecord103.class, LoggedRecord103Encoder.INSTANCE);
        registry.register(LoggedRecord104.class, ThrowingSerializer2.INSTANCE);
        registry.register(LoggedRecord105.class, ClassRegistration.INSTANCE);
        registry.register(ReviewUtils.class, ReviewUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord107.class, LoggedRecord107Encoder.INSTANCE);
        registry.register(LoggedRecord108.class, CastGuard2.INSTANCE);
        registry.register(TileModeConverter.class, ThrowingConsumer.INSTANCE);
        registry.register(LoggedRecord110.class, LoggedRecord110Encoder.INSTANCE);
        registry.register(SheetEdgeState.class, SheetEdgeStateEncoder.INSTANCE);
        registry.register(LoggedRecord112.class, LoggedRecord112Encoder.INSTANCE);
        registry.register(AlbumAudioUtils.class, AlbumAudioUtilsEncoder.INSTANCE);
        registry.register(DlnaIconUtils.class, DlnaIconUtilsEncoder.INSTANCE);
        registry.register(LoggedRecord115.class, LoggedRecord115Encoder.INSTANCE);
        registry.register(LoggedRecord116.class, LoggedRecord116Encoder.INSTANCE);
        registry.register(StateFactory.class, StateFactoryEncoder.INSTANCE);
        registry.register(CameraUpdates.class, SingleCastFailureHandler.INSTANCE);
        registry.register(LoggedRecord119.class, FailingBiConsumer2.INSTANCE);
        registry.register(FaceExtractor.class, NullGuardHandler.INSTANCE);
        registry.register(LoggedRecord121.class, ClassRegistry3.INSTANCE);
        registry.register(LoggedRecord122.class, LoggedRecord122Encoder.INSTANCE);
    }

    /**
     * Returns 0 whatever kind holds, so every instance reports the same spacing.
     */
    @Override
    public float getSpacing() {
        return 0;
    }

    /**
     * True for ProtoMessageBase itself and any subtype; a null class makes isAssignableFrom throw
     * NullPointerException rather than return false.
     */
    @Override
    public boolean isMessageType(Class messageType) {
        return ProtoMessageBase.class.isAssignableFrom(messageType);
    }

    /**
     * The type check comes first, so asSubclass below cannot throw; a type that passes still goes
     * through the default-instance lookup, and the catch wraps any failure there.
     */
    @Override
    public MessageSchemaInfo getMessageInfo(Class messageType) {
        // Types that are not ProtoMessageBase are rejected before the default-instance lookup. The
        // null returns after each failure call are reached only if that call returns.
        if (!ProtoMessageBase.class.isAssignableFrom(messageType)) {
            // Reached only when the type check fails; the message carries the class's full name
            // from getName().
            Preconditions2.fail("Unsupported message type: " + messageType.getName());
            return null;
        }

        try {
            // defaultInstanceOf takes a Class typed to ProtoMessageBase, which is why asSubclass
            // is used here instead of a raw cast.
            ProtoMessageBase defaultInstance =
                    ProtoMessageBase.defaultInstanceOf(messageType.asSubclass(ProtoMessageBase.class));
            // The cast sits inside the try, so a result of another type raises ClassCastException,
            // which the catch turns into the same runtime failure as a lookup error.
            return (MessageSchemaInfo) defaultInstance.runMethod(3, null);
        } catch (Exception e) {
            // The caught exception is passed along with a message naming the type.
            Dispatcher3.throwRuntime("Unable to get message info for " + messageType.getName(), e);
            return null;
        }
    }

    /**
     * Forwards straight to release(); a null resource throws NullPointerException here.
     */
    @Override
    public void releaseResource(ReleasableResource p) {
        p.release();
    }

    @Override
    public AsyncResult processVoid(Object ignored) {
        // This always completes with TRUE, whatever the input.
        return ActionBarHelper.completedWith(Boolean.TRUE);
    }

    /**
     * Checks go from the narrowest to the broadest: an exact JSON match returns at once, and only
     * otherwise is a parameter-free copy built and tested as text.
     */
    @Override
    public boolean acceptsJsonMime(MimeType mimeType) {
        // This throws on a null type before any matching is done.
        mimeType.getClass();
        if (mimeType.matches(KnownMimeTypes.JSON)) {
            return true;
        }
        // Parameters are stripped before the prefix and suffix checks, with the trailing flag set
        // on both. For example, "application/vnd.api+json; charset=utf-8" reduces to
        // "application/vnd.api+json", which passes.
        MimeType mimeWithoutCharset = mimeType.parameters.isEmpty() ? mimeType : new MimeType(mimeType.contentType, mimeType.contentSubtype, EmptyItems.INSTANCE);
        // Built from the stripped copy, so parameters never reach the suffix check; when the type
        // already has no parameters, the original object is reused instead of a copy.
        String mimeString = mimeWithoutCharset.toString();
        // Both tests must pass, and endsWith is skipped once the prefix fails; for example,
        // text/plain+json fails the prefix and application/xml fails the suffix.
        return StringUtils.startsWith(mimeString, "application/", true) && IntParser.endsWith(mimeString, "+json", true);
    }

    /**
     * Does nothing with the resource; of the two resource callbacks, only releaseResource acts on
     * it.
     */
    @Override
    public void onAttach(ReleasableResource place) {

    }
}
