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
 * One class serves many unrelated interfaces. The kind byte selects behaviour only where a method
 * switches on it; most callbacks are no-ops.
 */
public final class GoogleFontLoader implements FontLoader, Resettable, ViewPager.PageTransformer, LongResolver, HeaderSniffer, ArrangementProvider, BorderSpec, SizePredicate, CoroutineContext.Key, StateFactory, CapacityCheck, PriorityProvider, IndexLookup, CacheFileProvider, rg2, ChainProcessor, PlaybackListener {
    public static GoogleFontLoader instance;

    /**
     * Lazily creates the shared kind-0 instance. The method is synchronized so concurrent first
     * calls build only one instance.
     */
    public static synchronized void initialize() {
        if (GoogleFontLoader.instance == null) {
            GoogleFontLoader.instance = new GoogleFontLoader((byte) 0);
        }
    }

    /**
     * Shared instances for kinds 1 to 10. Of these, only kind 8 has its own toString text.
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

    public final byte kind;

    public GoogleFontLoader(byte kind) {
        this.kind = kind;
    }

    @Override
    public Typeface loadBlocking(Context context, FontSpec request) {
        // This loader supports only asynchronous loading, so a blocking request always fails.
        throw new IllegalStateException(("GoogleFont only support async loading: " + request).toString());
    }

    @Override
    public Object awaitLoad(Context context, FontSpec request, Continuation cln) {
        // Any other request type is reported through throwIllegalArgument, and the null return is
        // reached only if that call comes back.
        if (!(request instanceof GoogleFontSpec)) {
            Dispatcher3.throwIllegalArgument(41,
                request, "Only GoogleFontImpl supported (actual ");
            return null;
        }
        GoogleFontSpec googleFont = (GoogleFontSpec) request;

        int italic = googleFont.style;
        zp2 weight = googleFont.weight;
        FontProviderInfo identifier = googleFont.provider;

        // Builds the provider query, for example "name=X&weight=700&italic=1&besteffort=false".
        StringBuilder sb = new StringBuilder();
        sb.append("name=");
        sb.append(googleFont.name);
        sb.append("&weight=");
        sb.append(weight.a);
        sb.append("&italic=");
        // Only a style value of exactly 1 sends italic=1; every other style sends 0.
        sb.append(italic == 1 ? 1 : 0);
        sb.append("&besteffort=");
        sb.append(googleFont.bestEffort ? "true" : "false");
        String query = sb.toString();

        identifier.getClass();
        String providerAuthority = identifier.authority;
        String providerPackage = identifier.packageName;
        int certificatesArrayResId = identifier.certificates;
        FontRequest request2 = new FontRequest(providerAuthority, providerPackage, query, certificatesArrayResId);

        boolean isItalic = italic == 1;
        // Bold when weight.a(zp2.k) is zero or more.
        boolean isBold = weight.a(zp2.k) >= 0;
        // Packs the style like Typeface constants: bit 0 for bold, bit 1 for italic. Bold alone
        // gives 1, italic alone 2, both 3.
        int flags = isItalic && isBold ? 3 : isItalic ? 2 : isBold ? 1 : 0;
        // The continuation is prepared before the fetch starts, and the same object is handed to
        // the callback and then awaited.
        CancellableContinuationImpl cont = new CancellableContinuationImpl(AppUtils2.intercepted(cln), 1);
        cont.initCancellability();

        FontFetchCallback callback = new FontFetchCallback(cont, request);
        // Callbacks run on the calling thread's looper, falling back to the main looper when that
        // thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) looper = Looper.getMainLooper();
        Handler handler;
        // From API 28 the handler comes from AsyncHandlers.create; below that a plain Handler on
        // the same looper is used.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(looper);
        } else {
            handler = new Handler(looper);
        }

        Objects.requireNonNull(request2);
        // Exactly one query goes out, with the style flags computed above.
        FontsContractCompat.requestFont(context, request2, flags, false, 0, handler, callback);

        return cont.getResult();
    }

    @Override
    public void dispose(d04 disposable) {
        disposable.a();
    }

    @Override
    public int getPriority() {
        // Fixed priority for every kind.
        return 3;
    }

    // Re-counts the descriptor directory at most once per 30 calls or 30 seconds
    @Override
    public boolean isAvailable() {
        boolean available;
        synchronized (DescriptorBudget.LOCK) {
            // checkCount is read before it is incremented. After a recount, calls 1 to 30 reuse
            // the cached answer and call 31 recounts, unless 30000 ms pass first.
            if (DescriptorBudget.checkCount++ >= 30 || SystemClock.uptimeMillis() > DescriptorBudget.lastCheckTime + 30000L) {
                DescriptorBudget.checkCount = 0;
                DescriptorBudget.lastCheckTime = SystemClock.uptimeMillis();
                String[] entries = DescriptorBudget.DESCRIPTOR_DIR.list();
                // File.list returns null when the path is not a readable directory. That case
                // counts as zero entries, so capacity reads as available.
                if (entries == null) entries = new String[0];
                // Capacity holds while the directory has fewer than 800 entries; at 800 or more it
                // reports unavailable.
                DescriptorBudget.hasCapacity = entries.length < 800;
            }
            available = DescriptorBudget.hasCapacity;
        }
        return available;
    }

    @Override
    public String toString() {
        // Only kinds 8, 12, 13 and 17 have a name here; every other kind falls back to
        // Object.toString.
        switch (kind) {
            case 8:
                return "Start";
            case 12:
                return "AbsoluteArrangement#Left";
            case 13:
                return "Arrangement#SpaceBetween";
            case 17:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

    /**
     * Large only when both width and height exceed 100. A dimension that is not a PixelSize counts
     * as Integer.MAX_VALUE, so it passes. For example, 101 by 100 is not large, but a non-pixel
     * width with a height of 200 is.
     */
    @Override public boolean isLargeSize(ImageSize size) {
        SizeValue startDim = size.width;
        int startValue = startDim instanceof PixelSize ? ((PixelSize) startDim).px : Integer.MAX_VALUE;
        if (startValue > 100) {
            SizeValue endDim = size.height;
            int endValue = endDim instanceof PixelSize ? ((PixelSize) endDim).px : Integer.MAX_VALUE;
            if (endValue > 100) return true;
        }
        return false;
    }
    /**
     * Always passes false, whatever the direction.
     */
    @Override public void arrangeForward(ScaleCurve scaleCurve, int i, int[] iArr, int[] iArr2) { MathUtils.distribute(i, iArr, iArr2, false); }
    @Override public void arrange(ScaleCurve scaleCurve, int totalSize, int[] sizes, LayoutDir layoutDirection, int[] outPositions) {
        byte kind = this.kind;
        int i = 0;
        // Only kind 12 skips distribute; every other kind, including all the shared constants,
        // takes the default branch.
        switch (kind) {
            case 12: {
                // Packs the items one after another from the start, ignoring direction
                int i2 = 0;
                // totalSize is ignored here: sizes 10, 20 and 5 give positions 0, 10 and 30, even
                // if they overflow the space.
                for (int size : sizes) {
                    outPositions[i2] = i;
                    i += size; i2++;
                }
                return;
            }
            default: {
                // Any direction other than Ltr passes true to distribute.
                if (layoutDirection == LayoutDir.Ltr) { MathUtils.distribute(totalSize, sizes, outPositions, false); }
                else { MathUtils.distribute(totalSize, sizes, outPositions, true); }
                return;
            }
        }
    }
    @Override public void transformPage(View view, float f) {
        // A distant camera limits perspective distortion while the page rotates.
        view.setCameraDistance(20000.0f);
        // f is the page offset. Pages beyond one page to the left or right are hidden.
        if (f < -1.0f) { view.setAlpha(0.0f); return; }
        // Between -1 and 0 the page turns about its right edge. At f = -0.5 that is 45 degrees,
        // reaching 90 degrees at -1.
        if (f <= 0.0f) { view.setAlpha(1.0f); view.setPivotX(view.getWidth()); view.setRotationY(Math.abs(f) * 90.0f); return; }
        // Between 0 and 1 it turns about its left edge, up to -90 degrees at 1, mirroring the left
        // side.
        if (f <= 1.0f) { view.setAlpha(1.0f); view.setPivotX(0.0f); view.setRotationY(Math.abs(f) * -90.0f); return; }
        view.setAlpha(0.0f);
    }
    @Override public void onConfigure(CacheEntry entry, TaggedHolder taggedHolder) {}
    /**
     * Returns a fresh StateHolder on every call, whatever the key.
     */
    @Override public Object createState(StateKey key) { StateKey defaultKey = StateKeys.DEFAULT; return new StateHolder(); }
    @Override public void onReset() {}
    @Override public void onMessage(String s) {}
    @Override public void onSeek(int i, long j) {}
    @Override public void onFormat(FormatColorInfo info, FormatContext context) {}
    @Override public ProcessChain process(ProcessChain chain, FileSource source) { return chain; }
    /**
     * Always reports the object as not found.
     */
    @Override public int indexOf(Object obj) { return -1; }
    @Override public void onError(Exception e) {}
    /**
     * Spacing is 0 for every kind.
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
     * The returned stream is released through close2, and getDataClass reports InputStream to
     * match.
     */
    @Override public Object open(File f) throws FileNotFoundException { return new FileInputStream(f); }
    /**
     * Looks up start and end offsets around i in the subscription's current text and returns both
     * packed into one long.
     */
    @Override public long getDuration(Request2 request2, int i) { String b = ((Subscription) request2.state).current.value.text; int c = TextRanges.rangeStart(i, b); return ComposableLayout.packRange(c, TextRanges.rangeEnd(i, b)); }
    @Override public Class getDataClass() { return InputStream.class; }
    @Override public void onUpdate(UpdateInfo info) {}
    /**
     * Never supplies a cache file.
     */
    @Override public File getCacheFile(CacheEntry entry) { return null; }
    @Override public void onLayout(LayoutEvent event) {}
    @Override public void onProgress(int i, long j) {}
    @Override public void onCreate(ComponentHandle component) {}
    @Override public void onRecord(long j, long j2, String label) {}
    @Override public void onDestroy(ComponentHandle component) {}
    /**
     * Expects the stream returned by open; any other type fails the cast.
     */
    @Override public void close2(Object obj) throws IOException { ((InputStream) obj).close(); }

    // Recognizes an MPEG audio frame header: sync bits set, version, layer and bitrate fields not reserved
    @Override public AudioContainer detectType(byte[] d) {
        // Reads up to three bytes of d, so callers must pass at least three.
        if (d[0] == (byte)0xFF) {
            byte b1 = d[1];
            // Together with the 0xFF byte, the top three bits here complete the 11-bit frame sync.
            if ((b1 & 0xE0) == 0xE0) {
                // Version sits in bits 4 and 3, layer in bits 2 and 1.
                int version = (b1 >> 3) & 0x03;
                int layer = (b1 >> 1) & 0x03;
                int bitrateIndex = d[2] >> 4;
                // Version 01 and layer 00 are reserved in MPEG audio headers, and bitrate index
                // 1111 is invalid.
                if (version != 0x01 && layer != 0x00 && bitrateIndex != 0x0F) {
                    return AudioContainer.Mp3;
                }
            }
        }
        return AudioContainer.Unknown;
    }
}
