/*
 * Holds one byte mode and implements many unrelated callback interfaces, so a single tagged object
 * can stand in for each of them. Only arrange, getSpacing and toString read the mode; every other
 * method behaves the same for all modes. The subtitle methods supportsMimeType, createDecoder and
 * getReplacementBehavior cover the same nine MIME types and must be kept in step. Font loading is
 * synchronous through loadBlocking, while awaitLoad always throws. The pipeline hooks handle and
 * interceptReceive queue interceptors on a channel, and serializeBundles packs converted bundles
 * into marshalled Parcel bytes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Objects;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ModeTag implements FontLoader, ContextKey, Collector, EventHandler, ArrangementProvider, TimeListener, Factory, ReleasableResource, BlockingTypefaceLoader, KeySource, ModelLoaderSource {

    /**
     * Mode byte fixed at construction; the arrange and toString switches give special cases only
     * for 12 and 13, and every other value takes the default branches.
     */
    public final byte mode;

    /**
     * Filled lazily by ensureInstance with mode 0; it stays null until that method has run once.
     */
    public static ModeTag lazyInstance;

    /**
     * Volatile, so a write by one thread is seen by readers on other threads without taking a
     * lock.
     */
    public static volatile ModeTag sharedInstance;

    /**
     * Preallocated instances built once in the static block, with modes 1 to 6, 8 and 10.
     */
    public static final ModeTag MODE_ONE;

    public static final ModeTag MODE_TWO;

    public static final ModeTag MODE_THREE;

    public static final ModeTag MODE_FOUR;

    public static final ModeTag MODE_FIVE;

    public static final ModeTag MODE_SIX;

    /**
     * The three ModeCode constants carry codes 27, 28 and 29, and the ErrorReporter constants
     * below carry 0 and 21.
     */
    public static final ModeCode CODE_27;

    public static final ModeCode CODE_28;

    public static final ModeCode CODE_29;

    public static final ErrorReporter CODE_ZERO;

    public static final ModeTag MODE_EIGHT;

    public static final ErrorReporter CODE_21;

    public static final ModeTag MODE_TEN;

    static {
        // Runs once when the class is loaded; each final field is assigned exactly once, in the
        // order written here.
        MODE_ONE = new ModeTag((byte) 1);
        MODE_TWO = new ModeTag((byte) 2);
        MODE_THREE = new ModeTag((byte) 3);
        MODE_FOUR = new ModeTag((byte) 4);
        MODE_FIVE = new ModeTag((byte) 5);
        MODE_SIX = new ModeTag((byte) 6);
        CODE_27 = new ModeCode((byte) 27);
        CODE_28 = new ModeCode((byte) 28);
        CODE_29 = new ModeCode((byte) 29);
        CODE_ZERO = new ErrorReporter((byte) 0);
        MODE_EIGHT = new ModeTag((byte) 8);
        CODE_21 = new ErrorReporter((byte) 21);
        MODE_TEN = new ModeTag((byte) 10);
    }

    /**
     * Accepts any byte without checking, so an unknown mode simply falls through to the default
     * branch of each switch.
     */
    public ModeTag(byte b) {
        this.mode = b;
    }

    /**
     * The type parameter T is erased, so the cast does nothing at run time and a checked exception
     * leaves without being declared. It never returns normally; the RuntimeException return type
     * only lets callers write throw rethrowUnchecked(t) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Mode 12 hands off to distributeEvenly; every other mode packs the items tightly with no
     * gaps, against the start in Ltr and against the end otherwise. outPositions must be at least
     * as long as sizes. Example with size 100 and sizes {10, 20, 30}: Ltr gives positions 0, 10,
     * 30; the other direction gives 90, 70, 40.
     */
    @Override
    public final void arrange(ScaleCurve scaleCurve, int size, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        byte mode = this.mode;
        switch (mode) {
            case 12:
                MathUtils.distributeEvenly(size, sizes, outPositions, false);
                return;
            default:
                // Ltr places each item at the running sum of the sizes before it: 0, then 0+10,
                // then 10+20.
                if (layoutDirection == LayoutDirection.Ltr) {
                    int currentOffset = 0;
                    for (int k = 0; k < sizes.length; k++) {
                        int itemSize = sizes[k];
                        outPositions[k] = currentOffset;
                        currentOffset += itemSize;
                    }
                    return;
                }
                // The total must be known first, because in this direction the first offset is the
                // space left over after all the items.
                int totalWidth = 0;
                for (int i : sizes) {
                    totalWidth += i;
                }
                // With size 100 and a total of 60 this is 40. If the items are larger than size it
                // goes negative, and the items start before zero.
                int spacingLeft = size - totalWidth;
                // Walking from the last index gives the last item the smallest offset, which
                // mirrors the order: index 2 gets 40, index 1 gets 70, index 0 gets 90.
                for (int i2 = sizes.length - 1; -1 < i2; i2--) {
                    int itemSize = sizes[i2];
                    outPositions[i2] = spacingLeft;
                    spacingLeft += itemSize;
                }
                return;
        }
    }

    /**
     * Both branches return 0, so the spacing is zero whatever the mode.
     */
    @Override
    public float getSpacing() {
        switch (this.mode) {
            case 12:
                return 0.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Ignores its argument and builds a fresh Holder2 around a ModeKind of 15 on every call, so
     * sessions are never shared.
     */
    @Override
    public final ModelLoader createSession(TaggedHolder taggedHolder) {
        Holder2 session = new Holder2(new ModeKind((byte) 15), (byte) 0);
        return session;
    }

    /**
     * No-op; time updates are ignored for every mode.
     */
    @Override
    public final void onTimeUpdate(TimeSource source, long position) {
    }

    /**
     * Always throws, so any caller that reaches this must go through loadBlocking instead.
     */
    @Override
    public final Object awaitLoad(Context context, FontRequestBase request, Continuation continuation) {
        throw new UnsupportedOperationException("All preloaded fonts are blocking.");
    }

    /**
     * No-op; there is nothing held here to close.
     */
    @Override
    public final void close() {
    }

    /**
     * Delegates entirely to the given tree; nothing is reset on this object.
     */
    @Override
    public final void reset(Clearable tree) {
        tree.clear();
    }

    /**
     * Objects.equals makes a null MIME type return false instead of throwing. The nine types here
     * must match the cases in createDecoder and getReplacementBehavior, or a type reported as
     * supported would fall to their unsupported path.
     */
    @Override
    public final boolean supportsMimeType(FormatColorInfo format) {
        String str = format.mimeType;
        return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt")
                || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip")
                || Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs")
                || Objects.equals(str, "application/vobsub") || Objects.equals(str, "application/dvbsubs")
                || Objects.equals(str, "application/ttml+xml");
    }

    /**
     * ctx must be a CycleDetector, such as the one create returns; any other type fails the cast
     * with ClassCastException. The work is queued in the send phase of the channel's bus rather
     * than run here.
     */
    @Override
    public void handle(Object ctx, Channel channel) {
        CycleDetector pipelineState = (CycleDetector) ctx;
        channel.bus.dispatch(PipelinePhases.SEND_PHASE, new ChannelTaskHandler(pipelineState, channel, null));
    }

    /**
     * The callback runs synchronously with a ModeKind of 26 before the CycleDetector is built, so
     * it never sees the returned object.
     */
    @Override
    public final Object create(Function1 next) {
        next.invoke(new ModeKind((byte) 26));
        return new CycleDetector();
    }

    /**
     * No-op; recycled resources need no cleanup here.
     */
    @Override
    public final void onRecycle(Object resource) {
    }

    /**
     * No-op; the bitmap is neither kept nor changed.
     */
    @Override
    public final void onBitmap(BitmapSink bitmap, Bitmap resource) {
    }

    /**
     * The key of CycleDetector, the same type that create builds.
     */
    @Override
    public final RequestKey getKey() {
        return CycleDetector.KEY;
    }

    /**
     * Always false, so no two values count as equivalent, not even the same reference passed
     * twice.
     */
    @Override
    public final boolean equivalent(Object left, Object right) {
        return false;
    }

    /**
     * Picks a decoder by exact MIME type. The initData list is passed to the dvbsubs, ssa and
     * vobsub decoders and is read directly only for tx3g; the other types ignore it. A null or
     * unknown type is reported and yields null, so callers should check supportsMimeType first.
     */
    @Override
    public final SubtitleDecoder createDecoder(FormatColorInfo format) {
        CueStyleBuilder result;
        String mimeType = format.mimeType;
        List list = format.initData;
        // A switch on a null String throws NullPointerException, so null skips straight to the
        // unsupported report.
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    PanelBinding2 panelBinding2 = new PanelBinding2(list);
                    return panelBinding2;
                case "application/pgs":
                    PgsDecoder pgsDecoder = new PgsDecoder();
                    return pgsDecoder;
                case "application/x-mp4-vtt":
                    ValueHolder5 mp4VttDecoder = new ValueHolder5((byte) 26);
                    return mp4VttDecoder;
                case "text/vtt":
                    LoaderHost mediaExtractorFactory = new LoaderHost((byte) 14);
                    return mediaExtractorFactory;
                case "application/x-quicktime-tx3g":
                    // tx3g builds its style here. Fields come from the init data only when there
                    // is exactly one entry of length 48 or 53; otherwise the fixed defaults in the
                    // else branch apply.
                    CueStyleBuilder styleBuilder = new CueStyleBuilder();
                    // Each decoder gets its own fresh buffer, so two decoders never share parse
                    // state.
                    styleBuilder.buffer = new ByteSource();
                    // Style defaults come from a single 48- or 53-byte init data entry
                    if (list.size() == 1 && (((byte[]) list.get(0)).length == 48 || ((byte[]) list.get(0)).length == 53)) {
                        // Fixed offsets are read: 24 for alignment, 25 for font size, 26 to 29 for
                        // color, 10 and 11 for line spacing, and 43 to the end for the font name.
                        // Both accepted lengths exceed 43, so every index read is in range.
                        byte[] initBytes = (byte[]) list.get(0);
                        styleBuilder.alignment = initBytes[24];
                        // Four bytes form a big-endian int; the & 255 masks stop sign extension.
                        // Example: bytes FF 00 00 FF give 0xFF0000FF, which is -16776961 as an
                        // int.
                        styleBuilder.color = ((initBytes[26] & 255) << 24) | ((initBytes[27] & 255) << 16) | ((initBytes[28] & 255) << 8) | (initBytes[29] & 255);
                        // The name spans 5 bytes for a 48-byte entry and 10 for a 53-byte one.
                        // Only an exact "Serif" picks serif; any other text, trailing bytes
                        // included, falls back to sans-serif.
                        String str = new String(initBytes, 43, initBytes.length - 43, StandardCharsets.UTF_8);
                        styleBuilder.fontFamily = "Serif".equals(str) ? "serif" : "sans-serif";
                        // The signed byte is scaled by 20, so a stored 18 gives a font size of
                        // 360.
                        styleBuilder.fontSize = initBytes[25] * 20;
                        byte b = initBytes[0];
                        // Bit 0x20 of the first byte decides whether line spacing is read from the
                        // data or defaulted.
                        styleBuilder.hasStyleFlag = (b & 32) != 0;
                        if (styleBuilder.hasStyleFlag) {
                            // Bytes 10 and 11 form an unsigned 16-bit value divided by the font
                            // size, then clamped to 0 to 0.95. Example: 0x01 0x20 is 288, and 288
                            // / 360 gives 0.8.
                            float f = ((initBytes[10] & 255) << 8) | (initBytes[11] & 255);
                            int i = styleBuilder.fontSize;
                            float f2 = f / i;
                            styleBuilder.lineSpacing = BuildFlags.clampFloat(f2, 0.0f, 0.95f);
                        } else {
                            // Without the flag the line spacing is the same 0.85 used by the
                            // fallback defaults.
                            styleBuilder.lineSpacing = 0.85f;
                        }
                        result = styleBuilder;
                    } else {
                        // Fallback used for missing, multiple or wrongly sized init data: color -1
                        // has all bits set, and a font size of -1 marks that none was given.
                        styleBuilder.alignment = 0;
                        styleBuilder.color = -1;
                        styleBuilder.fontFamily = "sans-serif";
                        styleBuilder.hasStyleFlag = false;
                        styleBuilder.lineSpacing = 0.85f;
                        styleBuilder.fontSize = -1;
                        result = styleBuilder;
                    }
                    return result;
                case "text/x-ssa":
                    SsaDecoder ssaDecoder = new SsaDecoder(list);
                    return ssaDecoder;
                case "application/vobsub":
                    VobSubDecoder vobSubDecoder = new VobSubDecoder(list);
                    return vobSubDecoder;
                case "application/x-subrip":
                    SubripDecoder subripDecoder = new SubripDecoder();
                    return subripDecoder;
                case "application/ttml+xml":
                    TtmlDecoder ttmlDecoder = new TtmlDecoder();
                    return ttmlDecoder;
                default:
                    break;
            }
        }
        // Reached for a null or unlisted type; if report returns, the caller receives null instead
        // of a decoder.
        String concat = Regions1.concat("Unsupported MIME type: ", mimeType);
        Preconditions2.report(concat);
        return null;
    }

    /**
     * Gives 1 for text/vtt, text/x-ssa, application/x-subrip and application/ttml+xml, and 2 for
     * the other five supported types. A null or unknown type is reported and gives 0, a value no
     * supported type returns.
     */
    @Override
    public final int getReplacementBehavior(FormatColorInfo format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    return 2;
                case "application/pgs":
                    return 2;
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/vobsub":
                    return 2;
                case "application/x-subrip":
                    return 1;
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        String concat = Regions1.concat("Unsupported MIME type: ", mimeType);
        Preconditions2.report(concat);
        return 0;
    }

    /**
     * Pairs each class with a singleton INSTANCE, one register call per pair, in a fixed order.
     * What a repeated registration for the same class would do depends on ConverterRegistry, so
     * new entries should use classes not already listed.
     */
    public final void registerAdapters(ConverterRegistry converters) {
        converters.register(SessionRecord1.class, TypeAdapter1.INSTANCE);
        converters.register(ConfigSnapshot.class, TypeAdapter2.INSTANCE);
        converters.register(RegisteredType3.class, TypeAdapter3.INSTANCE);
        converters.register(RegisteredType4.class, TypeAdapter4.INSTANCE);
        converters.register(RegisteredType5.class, TypeAdapter5.INSTANCE);
        converters.register(PreloadTask.class, TypeAdapter6.INSTANCE);
        converters.register(RegisteredType7.class, TypeAdapter7.INSTANCE);
        converters.register(ExoPlayerBinder.class, TypeAdapter8.INSTANCE);
        converters.register(RegisteredType9.class, TypeAdapter9.INSTANCE);
        converters.register(RegisteredType10.class, TypeAdapter10.INSTANCE);
        converters.register(RegisteredType11.class, AlwaysFailingBridge.INSTANCE);
        converters.register(RegisteredType12.class, ClassTokenRegistry.INSTANCE);
        converters.register(RegisteredType13.class, TypeAdapter13.INSTANCE);
        converters.register(DialogDimensions.class, TypeAdapter14.INSTANCE);
        converters.register(FontSelector.class, CastFailingHandler.INSTANCE);
        converters.register(DisplayOptions.class, TypeAdapter16.INSTANCE);
        converters.register(RegisteredType17.class, TypeAdapter17.INSTANCE);
        converters.register(RegisteredType18.class, TypeAdapter18.INSTANCE);
        converters.register(RegisteredType19.class, TypeAdapter19.INSTANCE);
        converters.register(RegisteredType20.class, ThrowingBiConsumer2.INSTANCE);
        converters.register(RegisteredType21.class, TypeAdapter21.INSTANCE);
        converters.register(RegisteredType22.class, TypeAdapter22.INSTANCE);
        converters.register(RegisteredType23.class, TypeAdapter23.INSTANCE);
        converters.register(RegisteredType24.class, TypeAdapter24.INSTANCE);
        converters.register(PreferenceUtils.class, TypeAdapter25.INSTANCE);
        converters.register(TypeUtils.class, ClassLiteralRegistry.INSTANCE);
        converters.register(SnapshotUtils.class, TypeAdapter27.INSTANCE);
        converters.register(RegisteredType28.class, TypeAdapter28.INSTANCE);
        converters.register(RegisteredType29.class, TypeAdapter29.INSTANCE);
        converters.register(RegisteredType30.class, TypeChecker.INSTANCE);
        converters.register(RegisteredType31.class, ClassCastingHandler.INSTANCE);
        converters.register(RegisteredType32.class, CastingAdapter.INSTANCE);
        converters.register(RegisteredType33.class, TypeAdapter33.INSTANCE);
        converters.register(RegisteredType34.class, TypeCheckAdapter.INSTANCE);
        converters.register(RegisteredType35.class, TypeAdapter35.INSTANCE);
        converters.register(RegisteredType36.class, TypeAdapter36.INSTANCE);
        converters.register(LazyLayoutComposables.class, TypeAdapter37.INSTANCE);
        converters.register(RegisteredType38.class, TypeAdapter38.INSTANCE);
        converters.register(RegisteredType39.class, TypeAdapter39.INSTANCE);
        converters.register(FloatFormatter.class, TypeAdapter40.INSTANCE);
        converters.register(BoundsUtils.class, TypeAdapter41.INSTANCE);
        converters.register(RegisteredType42.class, TypeAdapter42.INSTANCE);
        converters.register(RegisteredType43.class, FailingBiConsumer.INSTANCE);
        converters.register(ComposeBackHandler.class, TypeAdapter44.INSTANCE);
        converters.register(GlideModuleLoader.class, TypeAdapter45.INSTANCE);
        converters.register(RegisteredType46.class, TypeAdapter46.INSTANCE);
        converters.register(RegisteredType47.class, TypeAdapter47.INSTANCE);
        converters.register(RegisteredType48.class, TypeAdapter48.INSTANCE);
        converters.register(Logger2.class, TypeAdapter49.INSTANCE);
        converters.register(RegisteredType50.class, ClassSerializerRegistry.INSTANCE);
        converters.register(RegisteredType51.class, ReflectiveTypeRegistrar.INSTANCE);
        converters.register(RegisteredType52.class, TypeAdapter52.INSTANCE);
        converters.register(TextSourceUtils.class, TypeAdapter53.INSTANCE);
        converters.register(RegisteredType54.class, TypeAdapter54.INSTANCE);
        converters.register(RegisteredType55.class, TypeAdapter55.INSTANCE);
        converters.register(RegisteredType56.class, TypeAdapter56.INSTANCE);
        converters.register(RegisteredType57.class, TypeAdapter57.INSTANCE);
        converters.register(RegisteredType58.class, TypeRegistrar.INSTANCE);
        converters.register(RegisteredType59.class, TypeAdapter59.INSTANCE);
        converters.register(RegisteredType60.class, TypeAdapter60.INSTANCE);
        converters.register(RegisteredType61.class, TypeAdapter61.INSTANCE);
        converters.register(RegisteredType62.class, TypeBinder.INSTANCE);
        converters.register(RegisteredType63.class, TypeAdapter63.INSTANCE);
        converters.register(RegisteredType64.class, TypeAdapter64.INSTANCE);
        converters.register(MediaUtils.class, TypeAdapter65.INSTANCE);
        converters.register(RegisteredType66.class, TypeAdapter66.INSTANCE);
        converters.register(RegisteredType67.class, TypeAdapter67.INSTANCE);
        converters.register(RegisteredType68.class, TypeAdapter68.INSTANCE);
        converters.register(Log2.class, ReflectionRegistrar3.INSTANCE);
        converters.register(RegisteredType70.class, ModelTypeRegistry.INSTANCE);
        converters.register(RegisteredType71.class, TypeAdapter71.INSTANCE);
        converters.register(RegisteredType72.class, TypeAdapter72.INSTANCE);
        converters.register(DimensionLabels.class, TypeAdapter73.INSTANCE);
        converters.register(SyncLabelHelper.class, TypeAdapter74.INSTANCE);
        converters.register(IntHeapUtils.class, TypeAdapter75.INSTANCE);
        converters.register(ArgumentChecks.class, TypeAdapter76.INSTANCE);
        converters.register(RegisteredType77.class, TypeAdapter77.INSTANCE);
        converters.register(PresetTable.class, TypeAdapter78.INSTANCE);
        converters.register(FlowUtils.class, TypeAdapter79.INSTANCE);
        converters.register(ItemFilter.class, TypeAdapter80.INSTANCE);
        converters.register(MatrixUtils2.class, TypeAdapter81.INSTANCE);
        converters.register(RegisteredType82.class, TypeAdapter82.INSTANCE);
        converters.register(RegisteredType83.class, TypeAdapter83.INSTANCE);
        converters.register(RegisteredType84.class, TypeAdapter84.INSTANCE);
        converters.register(MaskPenalty.class, TypeAdapter85.INSTANCE);
        converters.register(RegisteredType86.class, TypeAdapter86.INSTANCE);
        converters.register(FloatArrayUtils.class, TypeAdapter87.INSTANCE);
        converters.register(RegisteredType88.class, TypeAdapter88.INSTANCE);
        converters.register(RegisteredType89.class, TypeAdapter89.INSTANCE);
        converters.register(RegisteredType90.class, TypeAdapter90.INSTANCE);
        converters.register(RepeatModeParser.class, NoOpConsumer.INSTANCE);
        converters.register(RegisteredType92.class, ClassCastAdapter.INSTANCE);
        converters.register(IndexChecks.class, TypeAdapter93.INSTANCE);
        converters.register(RegisteredType94.class, TypeAdapter94.INSTANCE);
        converters.register(RegisteredType95.class, TypeAdapter95.INSTANCE);
        converters.register(DataConverter.class, TypeAdapter96.INSTANCE);
        converters.register(RegisteredType97.class, UnreachableCastHandler.INSTANCE);
        converters.register(PreferenceReader.class, TypeAdapter98.INSTANCE);
        converters.register(Callback3.class, TypeAdapter99.INSTANCE);
        converters.register(DragCallback.class, TypeAdapter100.INSTANCE);
        converters.register(RegisteredType101.class, TypeAdapter101.INSTANCE);
        converters.register(RegisteredType102.class, TypeAdapter102.INSTANCE);
        converters.register(ViewHelper.class, TypeAdapter103.INSTANCE);
        converters.register(RegisteredType104.class, TypeAdapter104.INSTANCE);
        converters.register(ImageFetcher.class, TypeAdapter105.INSTANCE);
        converters.register(RegisteredType106.class, TypeAdapter106.INSTANCE);
        converters.register(RegisteredType107.class, TypeAdapter107.INSTANCE);
        converters.register(RegisteredType108.class, ClassCastCheck.INSTANCE);
        converters.register(RegisteredType109.class, TypeAdapter109.INSTANCE);
        converters.register(MediaItemMapper.class, TypeCheckHandler.INSTANCE);
        converters.register(PolyFitUtil.class, TypeAdapter111.INSTANCE);
        converters.register(RegisteredType112.class, TypeAdapter112.INSTANCE);
        converters.register(RegisteredType113.class, TypeAdapter113.INSTANCE);
        converters.register(Matrix4Inverter.class, TypeAdapter114.INSTANCE);
        converters.register(RegisteredType115.class, TypeAdapter115.INSTANCE);
        converters.register(CollectionUtils3.class, TypeAdapter116.INSTANCE);
        converters.register(RegisteredType117.class, TypeAdapter117.INSTANCE);
        converters.register(RegisteredType118.class, TypeAdapter118.INSTANCE);
        converters.register(BoxReader.class, TypeAdapter119.INSTANCE);
        converters.register(RegisteredType120.class, TypeAdapter120.INSTANCE);
        converters.register(RegisteredType121.class, TypeAdapter121.INSTANCE);
        converters.register(RegisteredType122.class, TypeAdapter122.INSTANCE);
        converters.register(RegisteredType123.class, TypeCheckedSetter2.INSTANCE);
        converters.register(EmptyTypeSerializers.class, TypeAdapter124.INSTANCE);
        converters.register(RegisteredType125.class, TypeAdapter125.INSTANCE);
        converters.register(RegisteredType126.class, TypeAdapter126.INSTANCE);
        converters.register(RegisteredType127.class, TypeAdapter127.INSTANCE);
        converters.register(LongHasher.class, TypeRegistrationHandler.INSTANCE);
        converters.register(LongPacking.class, TypeAdapter129.INSTANCE);
        converters.register(RegisteredType130.class, TypeAdapter130.INSTANCE);
        converters.register(RegisteredType131.class, TypeAdapter131.INSTANCE);
        converters.register(RegisteredType132.class, TypeAdapter132.INSTANCE);
        converters.register(RegisteredType133.class, ConsumerSingleton.INSTANCE);
        converters.register(NetworkPrefs.class, TypeAdapter134.INSTANCE);
        converters.register(RegisteredType135.class, TypeAdapter135.INSTANCE);
        converters.register(RegisteredType136.class, ClassRegistrar2.INSTANCE);
        converters.register(RegisteredType137.class, ObjectPairConsumer.INSTANCE);
        converters.register(RegisteredType138.class, TypeAdapter138.INSTANCE);
        converters.register(RegisteredType139.class, TypeAdapter139.INSTANCE);
        converters.register(JsonTreeConverter.class, TypeAdapter140.INSTANCE);
        converters.register(RegisteredType141.class, TypeAdapter141.INSTANCE);
        converters.register(RegisteredType142.class, TypeAdapter142.INSTANCE);
        converters.register(RegisteredType143.class, TypeAdapter143.INSTANCE);
        converters.register(RegisteredType144.class, TypeAdapter144.INSTANCE);
        converters.register(IndexLookup.class, TypeAdapter145.INSTANCE);
        converters.register(RegisteredType146.class, TypeAdapter146.INSTANCE);
        converters.register(RegisteredType147.class, TypeAdapter147.INSTANCE);
        converters.register(RegisteredType148.class, TypeAdapter148.INSTANCE);
        converters.register(RegisteredType149.class, TypeAdapter149.INSTANCE);
        converters.register(RegisteredType150.class, TypeAdapter150.INSTANCE);
        converters.register(RegisteredType151.class, CastGuard.INSTANCE);
        converters.register(ByteUtils.class, TypeCheckedSetter.INSTANCE);
        converters.register(RegisteredType153.class, TypeAdapter153.INSTANCE);
        converters.register(RegisteredType154.class, TypeAdapter154.INSTANCE);
        converters.register(RegisteredType155.class, TypeAdapter155.INSTANCE);
        converters.register(LongBits.class, TypeAdapter156.INSTANCE);
        converters.register(RegisteredType157.class, TypeAdapter157.INSTANCE);
        converters.register(RegisteredType158.class, Validator.INSTANCE);
        converters.register(RegisteredType159.class, TypeAdapter159.INSTANCE);
        converters.register(RegisteredType160.class, TypeAdapter160.INSTANCE);
        converters.register(RegisteredType161.class, TypeAdapter161.INSTANCE);
        converters.register(UnsafeFutureBase.class, CastGuardConsumer.INSTANCE);
        converters.register(RegisteredType163.class, NullThrowingAdapter.INSTANCE);
        converters.register(RegisteredType164.class, NullCheckAdapter.INSTANCE);
        converters.register(RegisteredType165.class, TypeAdapter165.INSTANCE);
        converters.register(RegisteredType166.class, TypeAdapter166.INSTANCE);
        converters.register(RegisteredType167.class, TypeAdapter167.INSTANCE);
        converters.register(RegisteredType168.class, TypeAdapter168.INSTANCE);
        converters.register(AlbumJson.class, TypeAdapter169.INSTANCE);
        converters.register(RegisteredType170.class, KeyTypeRegistrar.INSTANCE);
        converters.register(RegisteredType171.class, TypeAdapter171.INSTANCE);
        converters.register(RegisteredType172.class, TypeAdapter172.INSTANCE);
        converters.register(RegisteredType173.class, TypeAdapter173.INSTANCE);
        converters.register(FlowConverters.class, TypeAdapter174.INSTANCE);
        converters.register(CancellationBase.class, TypeBindings.INSTANCE);
        converters.register(RegisteredType176.class, NoOpEncoder.INSTANCE);
        converters.register(AlbumOperations.class, TypeAdapter177.INSTANCE);
        converters.register(RegisteredType178.class, TypeAdapter178.INSTANCE);
        converters.register(RegisteredType179.class, TypeAdapter179.INSTANCE);
        converters.register(RegisteredType180.class, TypeAdapter180.INSTANCE);
        converters.register(RegisteredType181.class, TypeAdapter181.INSTANCE);
        converters.register(RegisteredType182.class, TypeAdapter182.INSTANCE);
        converters.register(RegisteredType183.class, TypeAdapter183.INSTANCE);
        converters.register(ClassRegistry2.class, TypeAdapter184.INSTANCE);
        converters.register(IndexSearch.class, TypeAdapter185.INSTANCE);
        converters.register(Utils.class, TypeAdapter186.INSTANCE);
        converters.register(RegisteredType187.class, ThrowingBiConsumer.INSTANCE);
        converters.register(RegisteredType188.class, TypeAdapter188.INSTANCE);
        converters.register(WebViewSupport.class, TypeAdapter189.INSTANCE);
        converters.register(RegisteredType190.class, TypeRegistry2.INSTANCE);
        converters.register(RegisteredType191.class, ConstantCheck.INSTANCE);
        converters.register(RegisteredType192.class, TypeAdapter192.INSTANCE);
        converters.register(RegisteredType193.class, TypeCheckAdapter2.INSTANCE);
        converters.register(RectUtil.class, TypeAdapter194.INSTANCE);
        converters.register(RegisteredType195.class, TypeAdapter195.INSTANCE);
        converters.register(RegisteredType196.class, TypeAdapter196.INSTANCE);
        converters.register(RegisteredType197.class, ObjectSetter.INSTANCE);
        converters.register(RegisteredType198.class, TypeAdapter198.INSTANCE);
        converters.register(MediaItemJson.class, TypeAdapter199.INSTANCE);
        converters.register(RegisteredType200.class, ClassRegistryInitializer.INSTANCE);
    }

    /**
     * Handles only VariableFontRequest and returns null for every other request type. The typeface
     * is cached on the request itself, so later calls with the same request return the stored
     * result without loading again.
     */
    @Override
    public final Typeface loadBlocking(Context context, FontRequestBase request) {
        VariableFontRequest variableFontRequest = request instanceof VariableFontRequest ? (VariableFontRequest) request : null;
        if (variableFontRequest != null) {
            // Loads only on the first attempt; once loaded is set, or a typeface is already
            // present, the cached value is returned as is.
            if (!variableFontRequest.loaded && variableFontRequest.typeface == null) {
                String fileName = variableFontRequest.fileName;
                // From API 26 the variation settings are applied; older versions load the plain
                // asset and ignore them.
                if (Build.VERSION.SDK_INT >= 26) {
                    variableFontRequest.typeface = TypefaceVariations.createVariableTypeface(variableFontRequest.assets, fileName, context, variableFontRequest.getVariationSettings());
                } else {
                    variableFontRequest.typeface = Typeface.createFromAsset(variableFontRequest.assets, fileName);
                }
            }
            // Set even when loading produced null, so a failed load is not retried and the call
            // keeps returning null.
            variableFontRequest.loaded = true;
            return variableFontRequest.typeface;
        }
        return null;
    }

    /**
     * Ensures a "BeforeReceive" phase sits just ahead of RECEIVE_PHASE in the receive pipeline,
     * then queues a ReceiveInterceptor for the hook in that phase. handler must be a ReceiveHook,
     * or the cast fails.
     */
    @Override
    public void interceptReceive(Channel channel, HookHandler handler) {
        try {
            ReceiveHook hook = (ReceiveHook) handler;
            NamedPhase phase = new NamedPhase("BeforeReceive", (byte) 2, false);
            PhasePipeline pipeline = channel.receivePipeline;
            NamedPhase anchorPhase = PipelinePhases.RECEIVE_PHASE;
            // Insert the new phase right before the anchor phase when it is missing
            if (!pipeline.hasPhase(phase)) {
                // Adding at the anchor's index shifts the anchor and every later phase one place
                // back, so the new phase runs right before it. A result of -1 means the anchor was
                // never registered, and a PipelineException is thrown.
                int index = pipeline.findPhaseIndex(anchorPhase);
                if (index == -1) {
                    throw new PipelineException("Phase " + anchorPhase + " was not registered for this pipeline", (byte) 4);
                }
                pipeline.phases.add(index, new PhaseEntry(phase, new InterceptorList()));
            }
            // Runs whether or not the phase was just inserted, so each call queues one more
            // interceptor.
            pipeline.dispatch(phase, new ReceiveInterceptor(hook, null, (byte) 0));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves unchanged and unwrapped through
            // rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * No-op; nothing is held that needs releasing.
     */
    @Override
    public void release() {
    }

    /**
     * Names only modes 12 and 13; every other mode prints the default Object form. Mode 13 has no
     * case in arrange, so it takes arrange's default branch.
     */
    @Override
    public String toString() {
        byte b = this.mode;
        switch (b) {
            case 12:
                return "AbsoluteArrangement#SpaceEvenly";
            case 13:
                return "Arrangement#Start";
            default:
                return super.toString();
        }
    }

    /**
     * Synchronized on the class, so threads calling it together create only one instance; later
     * calls leave the existing one in place.
     */
    public static synchronized void ensureInstance() {
        if (lazyInstance == null) {
            lazyInstance = new ModeTag((byte) 0);
        }
    }

    /**
     * Each element goes through a BundleConverter with mode 2 into a Bundle. The bundles are
     * stored as a list under "c" with the duration under "d", then the outer bundle is written to
     * a Parcel and returned as its marshalled bytes.
     */
    public static byte[] serializeBundles(ImmutableList bundles, long durationUs) {
        BundleConverter bundleConverter = new BundleConverter((byte) 2);
        // Sized up front to the element count, since exactly one Bundle is added per element.
        ArrayList arrayList = new ArrayList(bundles.size());
        int size = bundles.size();
        int i = 0;
        while (i < size) {
            Object item = bundles.get(i);
            i++;
            // The converter's result is cast to Bundle, so any other return type fails here with
            // ClassCastException.
            arrayList.add((Bundle) bundleConverter.apply(item));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", durationUs);
        // The Parcel comes from a shared pool and is recycled only after marshall has produced its
        // byte array, so the returned bytes stay valid after the Parcel is gone.
        Parcel obtain = Parcel.obtain();
        obtain.writeBundle(bundle);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        return marshall;
    }
}
