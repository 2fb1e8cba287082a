/*
 * Gives one class many unrelated roles, with the kind byte choosing behaviour where a method
 * switches on it. awaitLoad builds a font-provider query from a Google font spec and suspends the
 * calling coroutine until FontsContractCompat replies through a Handler on the caller's looper.
 * isAvailable rations a directory scan through static fields in DescriptorBudget, read and written
 * only under DescriptorBudget.LOCK. The other members are small stand-alone helpers: a pixel-size
 * check, row arrangement, file stream open and close, an MPEG frame-header sniffer and empty
 * callbacks. The nested TransportEncoderConfig only registers encoders with a registry it is
 * given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import java.util.Collections;
import java.util.Objects;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Library copies R8 had merged into GoogleFontLoader, which nothing in the app builds or calls: Compose's Google-font loader (kind 0), its arrangements, alignments and state factory (the shared kind constants), Glide's hardware-bitmap descriptor budget, file opener and size predicate, an MP3 header sniffer, and no-op callbacks of Media3, Coil and Compose interfaces. The app keeps kind 18, the cube page transform of TransitionViewPager. Moved here from GoogleFontLoader; this copy stays out of the build.
 */
final class GoogleFontLoaderLibraryCopy implements FontLoader, Resettable, LongResolver, HeaderSniffer, ArrangementProvider, BorderSpec, SizePredicate, CoroutineContext.Key, StateFactory, CapacityCheck, PriorityProvider, IndexLookup, CacheFileProvider, rg2, ChainProcessor, PlaybackListener {
    /**
     * Read by arrange and getSpacing; kind 12 selects the start-packed layout in arrange, and
     * every other value takes the default branch.
     */
    public final byte kind;

    GoogleFontLoaderLibraryCopy(byte kind) {
        this.kind = kind;
    }

    public static GoogleFontLoader instance;

    /**
     * Synchronized so two threads that both find GoogleFontLoader.instance null cannot each create
     * a kind-0 loader; the first caller creates it and later calls leave it alone.
     */
    public static synchronized void initialize() {
        if (GoogleFontLoader.instance == null) {
            GoogleFontLoader.instance = new GoogleFontLoader((byte) 0);
        }
    }

    /**
     * Shared instances for kinds 1 to 10, created once when the class loads, so callers can reuse
     * them instead of allocating a loader per use.
     */
    public static final GoogleFontLoader KIND_1 = new GoogleFontLoader((byte) 1);
    public static final GoogleFontLoader KIND_2 = new GoogleFontLoader((byte) 2);
    public static final GoogleFontLoader KIND_3 = new GoogleFontLoader((byte) 3);
    public static final GoogleFontLoader KIND_4 = new GoogleFontLoader((byte) 4);
    public static final GoogleFontLoader KIND_5 = new GoogleFontLoader((byte) 5);
    public static final GoogleFontLoader KIND_6 = new GoogleFontLoader((byte) 6);
    public static final GoogleFontLoader KIND_7 = new GoogleFontLoader((byte) 7);
    public static final GoogleFontLoader KIND_8 = new GoogleFontLoader((byte) 8);
    public static final GoogleFontLoader KIND_9 = new GoogleFontLoader((byte) 9);
    public static final GoogleFontLoader KIND_10 = new GoogleFontLoader((byte) 10);


    @Override
    public Typeface loadBlocking(Context context, FontSpec request) {
        // The synchronous path always throws, so a Typeface is only ever produced through
        // awaitLoad.
        throw new IllegalStateException(("GoogleFont only support async loading: " + request).toString());
    }

    @Override
    public Object awaitLoad(Context context, FontSpec request, Continuation cln) {
        // Any spec other than GoogleFontSpec goes to Dispatcher3.throwIllegalArgument; the null
        // return is reached only if that helper comes back without throwing.
        if (!(request instanceof GoogleFontSpec)) {
            Dispatcher3.throwIllegalArgument(41,
                request, "Only GoogleFontImpl supported (actual ");
            return null;
        }
        GoogleFontSpec googleFont = (GoogleFontSpec) request;

        // Style 1 means italic, and any other value is treated as upright, both in the query and
        // in the flags further down.
        int italic = googleFont.style;
        zp2 weight = googleFont.weight;
        FontProviderInfo identifier = googleFont.provider;

        // The query is a fixed sequence of key=value pairs; for example name Foo, weight 700,
        // italic and best effort on gives "name=Foo&weight=700&italic=1&besteffort=true".
        StringBuilder sb = new StringBuilder();
        sb.append("name=");
        sb.append(googleFont.name);
        sb.append("&weight=");
        sb.append(weight.a);
        sb.append("&italic=");
        sb.append(italic == 1 ? 1 : 0);
        sb.append("&besteffort=");
        sb.append(googleFont.bestEffort ? "true" : "false");
        String query = sb.toString();

        // Dereferences the provider first, so a null provider fails here with a
        // NullPointerException before any of its fields are read.
        identifier.getClass();
        String providerAuthority = identifier.authority;
        String providerPackage = identifier.packageName;
        int certificatesArrayResId = identifier.certificates;
        // Authority, package and certificate array resource id identify the font provider; the
        // query built above says which font to fetch from it.
        FontRequest request2 = new FontRequest(providerAuthority, providerPackage, query, certificatesArrayResId);

        boolean isItalic = italic == 1;
        // Bold means a weight that compares at or above zp2.k. The flags are 3 for italic and
        // bold, 2 for italic only, 1 for bold only and 0 otherwise; an italic spec lighter than
        // zp2.k gives 2.
        boolean isBold = weight.a(zp2.k) >= 0;
        int flags = isItalic && isBold ? 3 : isItalic ? 2 : isBold ? 1 : 0;
        // Wraps the caller's intercepted continuation in a cancellable one; initCancellability
        // ties it to the caller's job before the request goes out.
        CancellableContinuationImpl cont = new CancellableContinuationImpl(AppUtils2.intercepted(cln), 1);
        cont.initCancellability();

        // Holds the continuation so the provider's reply can complete the suspended call.
        FontFetchCallback callback = new FontFetchCallback(cont, request);
        Looper looper = Looper.myLooper();
        // A thread without a looper, such as a plain worker, falls back to the main looper, so the
        // reply is always delivered on a thread that has one.
        if (looper == null) looper = Looper.getMainLooper();
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the handler is asynchronous, so its messages are not held back behind
            // synchronization barriers on that looper.
            handler = Handler.createAsync(looper);
        } else {
            handler = new Handler(looper);
        }

        Objects.requireNonNull(request2);
        // Exactly one query goes out, with the style flags computed above.
        FontsContractCompat.requestFont(context, request2, flags, false, 0, handler, callback);

        // Returns the suspension marker while the font is still pending, or the value directly if
        // the callback already completed the continuation.
        return cont.getResult();
    }

    @Override
    public void dispose(d04 disposable) {
        disposable.a();
    }

    @Override
    public int getPriority() {
        // Fixed priority 3 for every kind.
        return 3;
    }

    // Re-counts the descriptor directory at most once per 30 calls or 30 seconds
    @Override
    public boolean isAvailable() {
        boolean available;
        // The counter, the timestamp and the cached answer are shared across threads, so they are
        // checked and updated together under this lock.
        synchronized (DescriptorBudget.LOCK) {
            // The counter is compared before it is incremented, so with a fresh count the scan
            // repeats on the 31st call, or sooner once more than 30000 ms of uptime have passed
            // since the last scan.
            if (DescriptorBudget.checkCount++ >= 30 || SystemClock.uptimeMillis() > DescriptorBudget.lastCheckTime + 30000L) {
                DescriptorBudget.checkCount = 0;
                DescriptorBudget.lastCheckTime = SystemClock.uptimeMillis();
                String[] entries = DescriptorBudget.DESCRIPTOR_DIR.list();
                // list() gives null when the directory cannot be read or does not exist; treating
                // that as zero entries reports capacity available.
                if (entries == null) entries = new String[0];
                // Capacity means fewer than 800 entries; 799 entries gives true and 800 gives
                // false, and the answer is kept until the next scan.
                DescriptorBudget.hasCapacity = entries.length < 800;
            }
            // Copied while still holding the lock so the value returned matches one completed
            // scan.
            available = DescriptorBudget.hasCapacity;
        }
        return available;
    }


    @Override public boolean isLargeSize(ImageSize size) {
        SizeValue startDim = size.width;
        // A dimension that is not a PixelSize counts as Integer.MAX_VALUE, so it always passes the
        // threshold; 200 by 50 pixels gives false, while 200 pixels by a non-pixel height gives
        // true.
        int startValue = startDim instanceof PixelSize ? ((PixelSize) startDim).px : Integer.MAX_VALUE;
        if (startValue > 100) {
            SizeValue endDim = size.height;
            int endValue = endDim instanceof PixelSize ? ((PixelSize) endDim).px : Integer.MAX_VALUE;
            // Both sides must exceed 100 pixels; exactly 100 on either side gives false.
            if (endValue > 100) return true;
        }
        return false;
    }
    /**
     * Always distributes in forward order, whatever the layout direction.
     */
    @Override public void arrangeForward(ScaleCurve scaleCurve, int i, int[] iArr, int[] iArr2) { MathUtils.distribute(i, iArr, iArr2, false); }
    @Override public void arrange(ScaleCurve scaleCurve, int totalSize, int[] sizes, LayoutDir layoutDirection, int[] outPositions) {
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            case 12: {
                // Packs the items one after another from the start, ignoring direction
                int i2 = 0;
                // Sizes 10, 20 and 5 give positions 0, 10 and 30; totalSize and layoutDirection
                // are not used in this branch.
                for (int size : sizes) {
                    outPositions[i2] = i;
                    i += size; i2++;
                }
                return;
            }
            default: {
                // Other kinds let MathUtils.distribute place the items, passing true for the
                // reversed flag when the direction is not Ltr.
                if (layoutDirection == LayoutDir.Ltr) { MathUtils.distribute(totalSize, sizes, outPositions, false); }
                else { MathUtils.distribute(totalSize, sizes, outPositions, true); }
                return;
            }
        }
    }

    @Override public void onConfigure(CacheEntry entry, TaggedHolder taggedHolder) {}
    @Override public Object createState(StateKey key) { StateKey defaultKey = StateKeys.DEFAULT; return new StateHolder(); }
    @Override public void onReset() {}
    @Override public void onMessage(String s) {}
    @Override public void onSeek(int i, long j) {}
    @Override public void onFormat(FormatColorInfo info, FormatContext context) {}
    @Override public ProcessChain process(ProcessChain chain, FileSource source) { return chain; }
    @Override public int indexOf(Object obj) { return -1; }
    @Override public void onError(Exception e) {}
    /**
     * Both branches give 0, so spacing is zero for every kind.
     */
    @Override public float getSpacing() {
        byte kind = this.kind;
        switch (kind) {
            case 12:
                return 0.0f;
            default:
                return 0.0f;
        }
    }
    @Override public void onEvent(long j, Object obj) {}
    @Override public void onAttach(AttachTarget target) {}
    /**
     * open, getDataClass and close2 form a pair: the stream opened here is reported as InputStream
     * and closed through close2, which casts its argument back to InputStream.
     */
    @Override public Object open(File f) throws FileNotFoundException { return new FileInputStream(f); }
    /**
     * Reads the current text from the request's Subscription state, finds the start and end of the
     * range around offset i, and packs both into one long; a state that is not a Subscription
     * fails the cast.
     */
    @Override public long getDuration(Request2 request2, int i) { String b = ((Subscription) request2.state).current.value.text; int c = TextRanges.rangeStart(i, b); return ComposableLayout.packRange(c, TextRanges.rangeEnd(i, b)); }
    @Override public Class getDataClass() { return InputStream.class; }
    @Override public void onUpdate(UpdateInfo info) {}
    /**
     * No cache file is offered, so callers of this provider get null for every entry.
     */
    @Override public File getCacheFile(CacheEntry entry) { return null; }
    @Override public void onLayout(LayoutEvent event) {}
    @Override public void onProgress(int i, long j) {}
    @Override public void onCreate(ComponentHandle component) {}
    @Override public void onRecord(long j, long j2, String label) {}
    @Override public void onDestroy(ComponentHandle component) {}
    @Override public void close2(Object obj) throws IOException { ((InputStream) obj).close(); }

    // Recognizes an MPEG audio frame header: sync bits set, version, layer and bitrate fields not reserved
    @Override public AudioContainer detectType(byte[] d) {
        // Reads d[0] to d[2], so the array needs at least three bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (d[0] == (byte)0xFF) {
            byte b1 = d[1];
            if ((b1 & 0xE0) == 0xE0) {
                // b1 is sign-extended when shifted, but the mask keeps only two bits, so the sign
                // does not matter. For bytes FF FB 90, version is 3, layer is 1 and the bitrate
                // index is 9, so the result is Mp3.
                int version = (b1 >> 3) & 0x03;
                int layer = (b1 >> 1) & 0x03;
                // The & 0xFF is needed here: without it a byte such as 0x90 would shift to a
                // negative value instead of 9.
                int bitrateIndex = (d[2] & 0xFF) >> 4;
                if (version != 0x01 && layer != 0x00 && bitrateIndex != 0x0F) {
                    return AudioContainer.Mp3;
                }
            }
        }
        return AudioContainer.Unknown;
    }

/**
 * Library copy of an encoder configuration (Firebase data transport's auto-generated encoder
 * config: each log-request message type with its encoder). Moved out of GoogleFontLoader, where
 * R8 had merged it and nothing called it; the app sends no such logs, so this copy stays out of
 * the build.
 */
static final class TransportEncoderConfig {
    /**
     * Private constructor: the class only carries the static registration method.
     */
    private TransportEncoderConfig() {
    }

    /**
     * Each call pairs a message class with its singleton encoder, so the registry can find an
     * encoder from the class of the object it is writing. Calling this twice repeats every
     * registration, and the effect of that depends on ConverterRegistry.
     */
    public static void registerConverters(ConverterRegistry registry) {
        registry.register(LogEntry.class, LogEntryEncoder.INSTANCE);
        registry.register(LogRecord.class, LogRecordEncoder.INSTANCE);
        registry.register(LogPayload.class, LogPayloadEncoder.INSTANCE);
        registry.register(DlnaUtils.class, DlnaUtilsEncoder.INSTANCE);
        registry.register(LogHeader.class, LogHeaderEncoder.INSTANCE);
        registry.register(LogDetail.class, LogDetailEncoder.INSTANCE);
        registry.register(LogSummary.class, LogSummaryEncoder.INSTANCE);
        registry.register(LogSnapshot.class, LogSnapshotEncoder.INSTANCE);
        registry.register(ConfigSnapshot2.class, ConfigSnapshot2Encoder.INSTANCE);
        registry.register(LogInfo.class, LogInfoEncoder.INSTANCE);
        registry.register(ContextResolver.class, ContextResolverEncoder.INSTANCE);
        registry.register(LogUpdate.class, LogUpdateEncoder.INSTANCE);
        registry.register(ConfigBundle2.class, ConfigBundle2Encoder.INSTANCE);
        registry.register(ReportEntry.class, ReportEntryEncoder.INSTANCE);
        registry.register(ReportRecord.class, ReportRecordEncoder.INSTANCE);
        registry.register(ReportPayload.class, ReportPayloadEncoder.INSTANCE);
        registry.register(WrapperHolder.class, WrapperHolderEncoder.INSTANCE);
        registry.register(ReportHeader.class, ReportHeaderEncoder.INSTANCE);
        registry.register(FocusStates.class, FocusStatesEncoder.INSTANCE);
        registry.register(ReportDetail.class, ReportDetailEncoder.INSTANCE);
        registry.register(ReportSummary.class, ReportSummaryEncoder.INSTANCE);
        registry.register(ReportSnapshot.class, ReportSnapshotEncoder.INSTANCE);
        registry.register(ReportInfo.class, ReportInfoEncoder.INSTANCE);
        registry.register(BitUtils.class, BitUtilsEncoder.INSTANCE);
        registry.register(CommonUtils.class, CommonUtilsEncoder.INSTANCE);
        registry.register(ReportUpdate.class, ReportUpdateEncoder.INSTANCE);
        registry.register(HitTestKt.class, HitTestKtEncoder.INSTANCE);
        registry.register(EventEntry.class, EventEntryEncoder.INSTANCE);
        registry.register(EventRecord.class, EventRecordEncoder.INSTANCE);
        registry.register(EventPayload.class, EventPayloadEncoder.INSTANCE);
        registry.register(EventHeader.class, EventHeaderEncoder.INSTANCE);
        registry.register(EventDetail.class, EventDetailEncoder.INSTANCE);
        registry.register(EventSummary.class, EventSummaryEncoder.INSTANCE);
        registry.register(WallpaperTaskHelper.class, WallpaperTaskHelperEncoder.INSTANCE);
        registry.register(EventSnapshot.class, EventSnapshotEncoder.INSTANCE);
        registry.register(MimeTypeSniffer.class, MimeTypeSnifferEncoder.INSTANCE);
        registry.register(StateConverter.class, StateConverterEncoder.INSTANCE);
        registry.register(ViewUtils.class, ViewUtilsEncoder.INSTANCE);
        registry.register(EventInfo.class, EventInfoEncoder.INSTANCE);
        registry.register(EventUpdate.class, EventUpdateEncoder.INSTANCE);
        // Pairs uea with SetRecordEncoder.INSTANCE; the class and the encoder here have unrelated
        // names.
        registry.register(uea.class, SetRecordEncoder.INSTANCE);
        registry.register(PlayerCropUtils.class, PlayerCropUtilsEncoder.INSTANCE);
        registry.register(MediaUtil.class, MediaUtilEncoder.INSTANCE);
        registry.register(SerializationUtils.class, SerializationUtilsEncoder.INSTANCE);
        registry.register(MetricEntry.class, MetricEntryEncoder.INSTANCE);
        registry.register(Decoder.class, DecoderEncoder.INSTANCE);
        registry.register(MetricRecord.class, MetricRecordEncoder.INSTANCE);
        registry.register(MetricPayload.class, MetricPayloadEncoder.INSTANCE);
        registry.register(MetricHeader.class, MetricHeaderEncoder.INSTANCE);
        registry.register(MetricDetail.class, MetricDetailEncoder.INSTANCE);
        registry.register(MetricSummary.class, MetricSummaryEncoder.INSTANCE);
        registry.register(MetricSnapshot.class, MetricSnapshotEncoder.INSTANCE);
        registry.register(DispatcherFactory.class, DispatcherFactoryEncoder.INSTANCE);
        registry.register(ColorUtils2.class, ColorUtils2Encoder.INSTANCE);
        registry.register(ColorMath.class, ColorMathEncoder.INSTANCE);
        registry.register(HashTableUtils.class, HashTableUtilsEncoder.INSTANCE);
        registry.register(MetricInfo.class, MetricInfoEncoder.INSTANCE);
        registry.register(MetricUpdate.class, MetricUpdateEncoder.INSTANCE);
        registry.register(TraceEntry.class, TraceEntryEncoder.INSTANCE);
        registry.register(TraceRecord.class, TraceRecordEncoder.INSTANCE);
        registry.register(TracePayload.class, TracePayloadEncoder.INSTANCE);
        registry.register(TraceHeader.class, TraceHeaderEncoder.INSTANCE);
        registry.register(TraceDetail.class, TraceDetailEncoder.INSTANCE);
        registry.register(LongSextet.class, LongSextetEncoder.INSTANCE);
        registry.register(TraceSummary.class, TraceSummaryEncoder.INSTANCE);
        registry.register(TraceSnapshot.class, TraceSnapshotEncoder.INSTANCE);
        registry.register(ParsedResult.class, ParsedResultEncoder.INSTANCE);
        registry.register(TraceInfo.class, TraceInfoEncoder.INSTANCE);
        registry.register(TraceUpdate.class, TraceUpdateEncoder.INSTANCE);
        registry.register(CommonUtils2.class, CommonUtils2Encoder.INSTANCE);
        registry.register(DensityUtils.class, DensityUtilsEncoder.INSTANCE);
        registry.register(SessionEntry.class, SessionEntryEncoder.INSTANCE);
        registry.register(SessionRecord.class, SessionRecordEncoder.INSTANCE);
        registry.register(SessionPayload.class, SessionPayloadEncoder.INSTANCE);
        registry.register(SessionHeader.class, SessionHeaderEncoder.INSTANCE);
        registry.register(SessionDetail.class, SessionDetailEncoder.INSTANCE);
        registry.register(SessionSummary.class, SessionSummaryEncoder.INSTANCE);
        registry.register(SessionSnapshot.class, SessionSnapshotEncoder.INSTANCE);
        registry.register(BaseHolder.class, BaseHolderEncoder.INSTANCE);
        registry.register(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        registry.register(SessionUpdate.class, SessionUpdateEncoder.INSTANCE);
        registry.register(UsageEntry.class, UsageEntryEncoder.INSTANCE);
        registry.register(UsageRecord.class, UsageRecordEncoder.INSTANCE);
        registry.register(ConstraintUtils.class, ConstraintUtilsEncoder.INSTANCE);
        registry.register(UsagePayload.class, UsagePayloadEncoder.INSTANCE);
        registry.register(UsageHeader.class, UsageHeaderEncoder.INSTANCE);
        registry.register(UsageDetail.class, UsageDetailEncoder.INSTANCE);
        registry.register(UsageSummary.class, UsageSummaryEncoder.INSTANCE);
        registry.register(UsageSnapshot.class, UsageSnapshotEncoder.INSTANCE);
        registry.register(UsageInfo.class, UsageInfoEncoder.INSTANCE);
        registry.register(UsageUpdate.class, UsageUpdateEncoder.INSTANCE);
        // The registrations run in groups by message family (Log, Report, Event, Metric, Trace,
        // Session, Usage, Status, Request, Batch), each with an encoder named after the class it
        // handles.
        registry.register(StatusEntry.class, StatusEntryEncoder.INSTANCE);
        registry.register(StatusRecord.class, StatusRecordEncoder.INSTANCE);
        registry.register(AspectUtil.class, AspectUtilEncoder.INSTANCE);
        registry.register(RectUtils.class, RectUtilsEncoder.INSTANCE);
        registry.register(StatusPayload.class, StatusPayloadEncoder.INSTANCE);
        registry.register(StatusHeader.class, StatusHeaderEncoder.INSTANCE);
        registry.register(StatusDetail.class, StatusDetailEncoder.INSTANCE);
        registry.register(StatusSummary.class, StatusSummaryEncoder.INSTANCE);
        registry.register(StatusSnapshot.class, StatusSnapshotEncoder.INSTANCE);
        registry.register(StatusInfo.class, StatusInfoEncoder.INSTANCE);
        registry.register(StatusUpdate.class, StatusUpdateEncoder.INSTANCE);
        registry.register(RequestEntry.class, RequestEntryEncoder.INSTANCE);
        // Pairs gia with CheckRecordEncoder.INSTANCE, another entry whose class and encoder names
        // differ.
        registry.register(gia.class, CheckRecordEncoder.INSTANCE);
        registry.register(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        registry.register(RequestPayload.class, RequestPayloadEncoder.INSTANCE);
        registry.register(RequestHeader.class, RequestHeaderEncoder.INSTANCE);
        registry.register(RequestDetail.class, RequestDetailEncoder.INSTANCE);
        registry.register(DataUtils.class, DataUtilsEncoder.INSTANCE);
        registry.register(RequestSummary.class, RequestSummaryEncoder.INSTANCE);
        registry.register(StateUtils.class, StateUtilsEncoder.INSTANCE);
        registry.register(NodeUtils.class, NodeUtilsEncoder.INSTANCE);
        registry.register(RequestSnapshot.class, RequestSnapshotEncoder.INSTANCE);
        registry.register(RequestInfo.class, RequestInfoEncoder.INSTANCE);
        registry.register(RequestUpdate.class, RequestUpdateEncoder.INSTANCE);
        registry.register(FocusUtils.class, FocusUtilsEncoder.INSTANCE);
        registry.register(BatchEntry.class, BatchEntryEncoder.INSTANCE);
        registry.register(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        registry.register(ActivityResults.class, ActivityResultsEncoder.INSTANCE);
        registry.register(RecordSupport.class, RecordSupportEncoder.INSTANCE);
        registry.register(BatchPayload.class, BatchPayloadEncoder.INSTANCE);
        // The final pair; a message class with no line here gets no encoder from this method, so
        // adding a type means adding a register call.
        registry.register(BatchHeader.class, BatchHeaderEncoder.INSTANCE);
    }
}
}
