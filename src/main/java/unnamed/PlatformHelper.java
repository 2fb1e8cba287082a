package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.viewpager.widget.ViewPager;

import com.hierynomus.asn1.ASN1ParseException;
import com.hierynomus.asn1.types.ASN1Encoding;
import com.hierynomus.asn1.types.ASN1Tag;
import com.hierynomus.asn1.types.ASN1TagClass;

/**
 * One class implements many callbacks. Only createFactory, toString and transformPage switch on
 * kind; every other method behaves the same for all kinds.
 */
public class PlatformHelper implements BitmapSource, ContentTypeMatcher , Factory, MessageInfoSource, ResourceListener, ArrangementProvider, BorderSpec, ViewPager.PageTransformer, ResultContinuation, Shutdownable, FileDescriptorOpener, TrimListener, LoadErrorHandlingPolicy {

    public final byte kind;
    public static CacheConfig sRegistry = null;
    /**
     * Bias values are (horizontal, vertical), each in -1..1: -1 is start or top, 0 is center, and
     * 1 is end or bottom.
     */
    public static final TwoAxisBias TOP_LEFT = new TwoAxisBias(-1.0f, -1.0f);
    public static final TwoAxisBias TOP_CENTER = new TwoAxisBias(0.0f, -1.0f);
    public static final TwoAxisBias TOP_RIGHT = new TwoAxisBias(1.0f, -1.0f);
    public static final TwoAxisBias CENTER_LEFT = new TwoAxisBias(-1.0f, 0.0f);
    public static final TwoAxisBias CENTER = new TwoAxisBias(0.0f, 0.0f);
    public static final TwoAxisBias CENTER_RIGHT = new TwoAxisBias(1.0f, 0.0f);
    public static final TwoAxisBias BOTTOM_LEFT = new TwoAxisBias(-1.0f, 1.0f);
    public static final TwoAxisBias BOTTOM_CENTER = new TwoAxisBias(0.0f, 1.0f);
    public static final TwoAxisBias BOTTOM_RIGHT = new TwoAxisBias(1.0f, 1.0f);
    public static final HorizontalBias HORIZONTAL_START = new HorizontalBias(-1.0f);
    public static final HorizontalBias HORIZONTAL_CENTER = new HorizontalBias(0.0f);
    public static final HorizontalBias HORIZONTAL_END = new HorizontalBias(1.0f);
    public static final VerticalBias VERTICAL_TOP = new VerticalBias(-1.0f);
    public static final VerticalBias VERTICAL_CENTER = new VerticalBias(0.0f);
    public static final VerticalBias VERTICAL_BOTTOM = new VerticalBias(1.0f);
    public static final ModeOption MODE_NONE = new ModeOption((byte) 0);
    public static final ModeOption MODE_FIRST = new ModeOption((byte) 1);
    public static final ModeOption MODE_SECOND = new ModeOption((byte) 2);
    public static final FormatSpec DEFAULT_FORMAT = new FormatSpec();
    /**
     * Shared instances, one per kind value.
     */
    public static final PlatformHelper VARIANT_3 = new PlatformHelper((byte) 3);
    public static final PlatformHelper VARIANT_4 = new PlatformHelper((byte) 4);
    public static final PlatformHelper VARIANT_5 = new PlatformHelper((byte) 5);
    public static final PlatformHelper VARIANT_6 = new PlatformHelper((byte) 6);
    public static final PlatformHelper VARIANT_7 = new PlatformHelper((byte) 7);
    public static final PlatformHelper VARIANT_8 = new PlatformHelper((byte) 8);
    public static final PlatformHelper VARIANT_9 = new PlatformHelper((byte) 9);
    public static final PlatformHelper VARIANT_10 = new PlatformHelper((byte) 10);
    public static final PlatformHelper VARIANT_11 = new PlatformHelper((byte) 11);
    @Override
    public void arrange(ScaleCurve curve, int width, int[] inputSize, WritingDirection layoutDirection, int[] outputSize) {
        // Any direction other than LTR mirrors the placement.
        if (layoutDirection == WritingDirection.Ltr) {
            MathUtils.placeAtStart(width, inputSize, outputSize, false);
        } else {
            MathUtils.placeAtStart(width, inputSize, outputSize, true);
        }
    }



    @Override
    public DataLoader createFactory(TaggedHolder context) {
        switch (kind) {
            // Kind 9 reuses one shared factory. Every other kind gets a new factory on each call.
            case 9:
                return FileLoaderFactory.DEFAULT_INSTANCE;
            default:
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
        MathUtils.placeAtStart(width, inputSizes, xPositions, false);
    }

    /**
     * Pairs each type with its encoder. A type not listed here gets no encoder from this method.
     */
    public void registerFactories(ConverterRegistry registry) {
        registry.register(LoggedRecord1.class, LoggedRecord1Encoder.INSTANCE);
        registry.register(LoggedRecord2.class, LoggedRecord2Encoder.INSTANCE);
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

    @Override
    public FallbackSelection getFallbackSelectionFor(FallbackOptions options, LoadErrorInfo info) {
        return getRetryPolicy(new FallbackCounts(false, options.numberOfLocations, options.numberOfExcludedLocations,
                options.numberOfTracks, options.numberOfExcludedTracks), info);
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        return getRetryDelay(info);
    }

    public static FallbackSelection getRetryPolicy(FallbackCounts s, LoadErrorInfo fmt) {
        // The error must be an IOException, otherwise this cast throws ClassCastException. Only
        // the listed response codes produce a fallback; any other code or error type returns null.
        IOException exception = (IOException) fmt.exception;
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int errorCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            if ((errorCode == 403 ||
                    errorCode == 404 ||
                    errorCode == 410 ||
                    errorCode == 416 ||
                    errorCode == 500 ||
                    errorCode == 503)) {
                // preferShortRetry flips the order: option 2 with 60000 is tried before option 1
                // with 300000. If neither option is allowed, the result is null.
                if (!s.preferShortRetry) {
                    if (s.allows(1)) {
                        return new FallbackSelection(1, 300000);
                    }
                    else if (s.allows(2)) {
                        return new FallbackSelection(2, 60000);
                    }
                }
                else {
                    if (s.allows(2)) {
                        return new FallbackSelection(2, 60000);
                    }
                    else if (s.allows(1)) {
                        return new FallbackSelection(1, 300000);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getMinimumLoadableRetryCount(int columnCount) {

        // A count of 7 maps to 6, and every other count maps to 3.
        if (columnCount == 7) return 6;
        return 3;
    }

    @Override
    public float getSpacing() {
        return 0;
    }

    public static long getRetryDelay(LoadErrorInfo fmt) {

        // This has the same IOException cast requirement. It walks the cause chain, so a listed
        // error wrapped inside another one still matches.
        Throwable throwable = (IOException) fmt.exception;
        while(throwable != null) {
            if (throwable instanceof ParserException ||
                    throwable instanceof FileNotFoundException ||
                    throwable instanceof HttpDataSource.CleartextNotPermittedException ||
                    throwable instanceof Loader.UnexpectedLoaderException ||
                    (throwable instanceof DataSourceException && ((DataSourceException)throwable).reason == 2008)) {
                // This is Long.MIN_VALUE + 1. A SourceReadException counts only when its reason is
                // 2008.
                return -9223372036854775807L;
            }
            throwable = throwable.getCause();
        }

        // Linear backoff with a cap: attempt 1 gives 0, attempt 2 gives 1000, attempt 4 gives
        // 3000, and attempt 6 or later gives 5000.
        return (long)Math.min((fmt.errorCount - 1) * 1000, 5000);
    }
    public PlatformHelper(int ignoredArg0,
                    int ignoredArg1){
        // Both arguments are ignored and kind is fixed at 28.
        this.kind = 28;
    }
    public PlatformHelper(byte kind){
        this.kind = kind;
    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {

        // A new bitmap is always created; nothing is pooled here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        return bitmap;
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // The bitmap is recycled at once, so the caller must not draw it after this returns.
        bitmap.recycle();

    }

    @Override
    public boolean supportsReuse() {

        return  true;
    }

    @Override
    public Class getDataClass() {
        // This must match open, which yields a ParcelFileDescriptor, and close2, which casts back
        // to one.
        return ParcelFileDescriptor.class;
    }

    @Override
    public boolean isMessageType(Class messageType) {
        return ProtoMessageBase.class.isAssignableFrom(messageType);
    }

    @Override
    public MessageSchemaInfo getMessageInfo(Class messageType) {
        // Types that are not ProtoMessageBase are rejected before the default-instance lookup. The
        // null returns after each failure call are reached only if that call returns.
        if (!ProtoMessageBase.class.isAssignableFrom(messageType)) {
            Preconditions2.fail("Unsupported message type: " + messageType.getName());
            return null;
        }

        try {
            ProtoMessageBase defaultInstance =
                    ProtoMessageBase.defaultInstanceOf(messageType.asSubclass(ProtoMessageBase.class));
            return (MessageSchemaInfo) defaultInstance.runMethod(3, null);
        } catch (Exception e) {
            Dispatcher3.throwRuntime("Unable to get message info for " + messageType.getName(), e);
            return null;
        }
    }

    @Override
    public void releaseResource(ReleasableResource p) {
        p.release();
    }

    @Override
    public AsyncResult processVoid(Object ignored) {
        // This always completes with TRUE, whatever the input.
        return ActionBarHelper.completedWith(Boolean.TRUE);
    }

    @Override
    public void shutdown() {

    }

    @Override
    public String toString() {
        // Only kinds 5, 13 and 17 have their own names.
        switch (kind) {
            case 5:
                return "NoDeclaredBrand";
            case 13:
                return "Arrangement#SpaceAround";
            case 17:
                return "Empty";
            default:
                return super.toString();
        }
    }

    @Override
    public void transformPage(View view, float position) {
        switch (kind){
            default:
                // The page is shifted back by position page widths, so its motion comes from the
                // rotation and alpha below.
                view.setTranslationX(-position * view.getWidth());
                // With the pivot at the top-left corner, the rotation swings the page around that
                // corner.
                view.setPivotX(0);
                view.setPivotY(0);
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    // For example, position -0.5 gives 45 degrees and alpha 0.5. Pages from 0 to 1
                    // stay upright and opaque, and pages beyond ±1 are hidden.
                    view.setRotation(Math.abs(position) * 90.0f);
                    view.setAlpha(1.0f - Math.abs(position));
                } else if (position <= 1.0f) {
                    view.setRotation(0);
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(0.0f);
                }
                break;

            case 25:

                view.setTranslationX(-position * view.getWidth());
                // A large camera distance keeps the 3D flip from looking stretched or clipped near
                // the edge-on angle.
                view.setCameraDistance(20000f);
                // Only a page within half a width of center is visible, so one face shows at a
                // time during the flip.
                if (position < 0.5 && position > -0.5) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    // The angle is 180 * (2 - |p|): 0 gives 360 (flat), -0.5 gives 270 (edge-on),
                    // and -1 gives 180. The right side uses the opposite sign, so the two sides
                    // turn in opposite directions.
                    view.setRotationX(180 * (1.0f - Math.abs(position) + 1.0f));

                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setRotationX(-180 * (1.0f - Math.abs(position) + 1.0f));
                } else {
                    view.setAlpha(0.0f);
                }
                break;
        }
    }
    @Override
    public void close2(Object declaredBrand) throws IOException {
        ((ParcelFileDescriptor) declaredBrand).close();
    }


    @Override
    public Object open(File model) throws FileNotFoundException {
        // Opened read-only; the caller releases it through close2.
        return ParcelFileDescriptor.open(model, ParcelFileDescriptor.MODE_READ_ONLY);

    }


    @Override
    public void onReset() {


    }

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
        String mimeString = mimeWithoutCharset.toString();
        return StringUtils.startsWith(mimeString, "application/", true) && IntParser.endsWith(mimeString, "+json", true);
    }
    @Override
    public Bitmap allocateBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,config);
        return bitmap;
    }
    @Override
    public void onAttach(ReleasableResource place) {

    }
    /**
     * Reads a BER length field. It throws ASN1ParseException on EOF, on a value that does not
     * fit an int, and on a zero long-form value; IOExceptions are wrapped the same way.
     */
    public static int readAsn1Length(InputStream input) {
        try {
            int i = input.read();

            if (i < 0) {
                throw new ASN1ParseException("EOF found when length expected.");
            }
            // Short form: a single byte from 0 to 127 is the length itself, and 0 is allowed here.
            if (i <= 127) {
                return (int) (i);
            }

            // Long form: the low 7 bits give the number of length bytes that follow, capped at 4
            // so the result fits an int.
            int count = (int) (i & 0x7F);
            if (count > 4) {
                throw new ASN1ParseException("Length of the ASN.1 object exceeds the supported range.");
            }
            int length = 0;
            for (int currentByte = 0; currentByte < count; currentByte++) {
                int next = input.read();
                if (next < 0) {
                    throw new ASN1ParseException("EOF found reading length.");
                }
                // Big-endian: 0x82 0x01 0xF4 yields 500.
                length = (length << 8) + next;
            }
            // Four bytes with the top bit set wrap to a negative int and are rejected here.
            if (length < 0) {
                throw new ASN1ParseException("Length of the ASN.1 object exceeds the supported range.");
            }
            // 0x80 (a count of zero) and long forms that add up to zero, such as 0x81 0x00, both
            // end here.
            if (length == 0) {
                throw new ASN1ParseException("The indefinite length form is not (yet) supported!");
            }
            return length;
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to read the length of the ASN.1 object.");
        }
    }
    public static ASN1Tag readAsn1Tag(InputStream input) {
        try {
            int read = input.read();
            byte firstByte = (byte) read;
            // The top two bits give the class. Masking after sign extension still leaves only
            // 0x00, 0x40, 0x80 or 0xC0, so TagClass must cover all four.
            int constructedTagNumBits = 0xC0 & firstByte;
            ASN1TagClass identifiedClass =null;
            for (ASN1TagClass tagClass : ASN1TagClass.values()) {
                if (tagClass.getValue() == constructedTagNumBits) {
                    identifiedClass = tagClass;
                    break;
                }
            }
            if (identifiedClass == null) {
                throw new IllegalStateException("Could not parse ASN.1 Tag Class (should be impossible)");
            }

            //bit 6 is set if it's a constructed type with tags in its value
            ASN1Encoding type;
            if ((firstByte & 0x20) == 0) {
                type = ASN1Encoding.PRIMITIVE;
            } else {
                type = ASN1Encoding.CONSTRUCTED;
            }

            //the last 5 bits are the type hints
            int tagNum = 0x1F & read;

            // Tag numbers 0 to 30 fit in the first byte; 31 means the number follows in more
            // bytes.
            if (tagNum <= 30) {
                return ASN1Tag.forTag(identifiedClass, tagNum).asEncoded(type);
            }
            //if the lower bits have all bits set, it's a multipart identifier encoded as VLQ
            tagNum = 0;
            int read2 = input.read();
            byte nextByte = (byte) (read2);

            // A first continuation byte with all seven value bits clear is rejected.
            if ((nextByte & 0x7F) == 0) {
                throw new ASN1ParseException("corrupted stream - invalid high tag number found");
            }
            // Base-128, big-endian, and a set high bit means more bytes follow. For example, 0x1F
            // 0x81 0x01 gives tag 129.
            while ((read2 >= 0) && ((nextByte & 0x80) != 0)) {
                tagNum |= (nextByte & 0x7F);
                tagNum <<= 7;
                read2 = input.read();
                nextByte = (byte) read2;
            }

            if (read2 < 0) {
                throw new ASN1ParseException("EOF found inside tag value.");
            }
            tagNum |= (nextByte & 0x7F);
            return ASN1Tag.forTag(identifiedClass, tagNum).asEncoded(type);
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to parse ASN.1 tag");
        }
    }
    public static byte[] readAsn1Value(int expectedBytes, InputStream input) {
        try {

            // A length of zero skips the loop and returns an empty array.
            if (expectedBytes < 0) {
                throw new ASN1ParseException("Invalid length of the ASN.1 object: " + expectedBytes);
            }
            // The buffer is capped at 8192, so a large declared length is not allocated up front.
            // For 20000 bytes, reads take at most 8192, 8192 and 3616, and the loop continues on
            // short reads.
            int chunkSize = Math.min(expectedBytes, 8192);
            ByteArrayOutputStream value = new ByteArrayOutputStream(chunkSize);
            byte[] buffer = new byte[chunkSize];
            int readByteCount = 0;
            int read = 0;
            while (readByteCount < expectedBytes) {
                read = input.read(buffer, 0, Math.min(buffer.length, expectedBytes - readByteCount));
                if (read == -1) {
                    throw new ASN1ParseException("EOF found inside the value of the ASN.1 object.");
                }
                value.write(buffer, 0, read);
                readByteCount += read;
            }
            return value.toByteArray();
        } catch (IOException e) {
            throw new ASN1ParseException(e, "Unable to read the value of the ASN.1 object");
        }


    }

    // The alignment constants above are layout-library values (library-internal): a bias on one
    // or both axes, -1 start or top, 0 center, 1 end or bottom.

    /** A bias on both axes. */
    public static final class TwoAxisBias {
        public final float horizontalBias;
        public final float verticalBias;

        public TwoAxisBias(float horizontalBias, float verticalBias) {
            this.horizontalBias = horizontalBias;
            this.verticalBias = verticalBias;
        }
    }

    /** A horizontal bias. */
    public static final class HorizontalBias {
        public final float bias;

        public HorizontalBias(float bias) {
            this.bias = bias;
        }
    }

    /** A vertical bias. */
    public static final class VerticalBias {
        public final float bias;

        public VerticalBias(float bias) {
            this.bias = bias;
        }
    }

    /** One of three modes, 0 to 2 (library-internal). */
    public static final class ModeOption {
        public final byte mode;

        public ModeOption(byte mode) {
            this.mode = mode;
        }
    }

    /** The default format settings (library-internal). */
    public static final class FormatSpec {
    }

    /** A registry of cache settings (library-internal); none until one is set. */
    public static final class CacheConfig {
    }
}
