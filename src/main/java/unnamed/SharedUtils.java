/*
 * Builds the string keys that name a photo scope or asset from a metadata map, the app package
 * and, for local types 0 and 3, the current user saved in default shared preferences; every key
 * goes through joinKeyParts. It also reads gzip-compressed JSON arrays, turns file URIs into
 * Files, checks index ranges, and wraps kotlinx.coroutines builders with bit-mask defaults. It
 * does arithmetic on field elements modulo 2^255 − 19: fieldMultiply and fieldSquare yield 19 raw
 * coefficients, fieldReduce folds them, fieldCarry normalizes them, and fieldFromBytes and
 * fieldToBytes convert to and from 32 bytes. The only shared state is the static limb tables.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;

import com.bravazo.sharedlibrary.LocalMediaUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.ArraysKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * The photo index's scope and asset keys, gzip JSON reading, the text codec base, and the
 * coroutine helpers the app's code calls, on kotlinx.coroutines' public API.
 */
public abstract class SharedUtils {
    // Field elements are ten limbs of alternating 26 and 25 bits, packed into 32 little-endian bytes.
    public static final int[] BYTE_OFFSETS = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /**
     * Together with BYTE_OFFSETS, gives where each limb starts: limb i begins at bit
     * 8·BYTE_OFFSETS[i] + LIMB_SHIFTS[i]. Limb 1 starts at bit 26, so its entries are byte 3 and
     * shift 2; limb 5 starts at bit 128, so they are byte 16 and shift 0.
     */
    public static final int[] LIMB_SHIFTS = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /**
     * Indexed by limb parity: even limbs keep 26 bits (2^26 − 1) and odd limbs keep 25 bits (2^25
     * − 1).
     */
    public static final int[] LIMB_MASKS = {67108863, 33554431};
    /**
     * Also indexed by parity; gives the carry shift for each limb.
     */
    public static final int[] LIMB_WIDTHS = {26, 25};

    /**
     * Subclass hook that turns the byte range starting at offset and spanning length into text;
     * callers must handle EncodingException.
     */
    public abstract String encodeToString(byte[] bytes, int offset, int length) throws EncodingException;

    /**
     * The bounds check runs before the order check, so fromIndex 5, toIndex 3, size 10 reaches the
     * second branch, while fromIndex -1 never does. A valid call such as 0, 0, 0 returns with no
     * effect.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            MultiplexListener.throwIndexOutOfBounds(size, StaticHelpers.concatFields("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: "));
        } else if (fromIndex > toIndex) {
            Preconditions2.failRequirement(StringBuilders.formatPair("fromIndex: ", fromIndex, toIndex, " > toIndex: "));
        }
    }

    /**
     * Hands the exception to the context's CoroutineExceptionHandler, or to the global handlers
     * when there is none or it throws.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /**
     * Bit 1 of defaultsMask forces capacity 0 and bit 2 forces SUSPEND. Capacity -2 is the default
     * buffer, -1 a single conflated slot and Integer.MAX_VALUE unlimited (kotlinx's Channel).
     */
    public static Channel createChannel(int capacity, int defaultsMask, BufferOverflow onBufferOverflow) {
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // The null third argument means there is no onUndeliveredElement callback. With
        // defaultsMask 3, the given capacity and policy are both ignored and the result is
        // Channel(0, SUSPEND), a rendezvous channel.
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }

    public abstract int decodeToBuffer(String text, byte[] buffer, int offset, int length);

    /** Parts joined by "|", each URI-encoded so no part can hold the separator; null is "". */
    public static String joinKeyParts(String... values) {
        // Limit -1 turns off truncation, so the "..." marker is never used. Uri.encode escapes "|"
        // as %7C and "/" as %2F, so joinKeyParts("a|b", null, "/c") gives "a%7Cb||%2Fc".
        return ArraysKt.joinToString(values, "|", "", "", -1, "...", part -> part == null ? "" : Uri.encode((String) part));
    }

    public static final File uriToFile(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            if (TextUtils.isEmpty(uri.getQuery())) {
                if (TextUtils.isEmpty(uri.getAuthority())) {
                    return new File(uri.getPath());
                }
                throw new IOException("Did not expect uri to have authority");
            }
            throw new IOException("Did not expect uri to have query");
        }
        throw new IOException("Scheme must be 'file'");
    }

    /**
     * Same two-step check as checkFromToIndex under start/end names: bounds against size first,
     * then order.
     */
    public static void checkStartEndIndex(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            MultiplexListener.throwIndexOutOfBounds(size, StaticHelpers.concatFields("startIndex: ", startIndex, ", endIndex: ", endIndex, ", size: "));
        } else if (startIndex > endIndex) {
            Preconditions2.failRequirement(StringBuilders.formatPair("startIndex: ", startIndex, endIndex, " > endIndex: "));
        }
    }

    /**
     * Computes the 19 unreduced coefficients of x squared and hands them to fieldReduce. f1 is
     * twice x[0], and cross terms are doubled because each appears twice. Products of two odd
     * limbs get a further factor of 2: limb 1 starts at bit 26, so x[1]² lands at bit 52, while
     * coefficient 2 sits at bit 51. Every limb is read into a local first, so out may be the same
     * array as x.
     */
    public static void fieldSquare(long[] out, long[] x) {
        long x0 = x[0];
        long f1 = 2 * x0;
        long f2 = x[1];
        long f3 = x[2];
        long f4 = x[3];
        long f5 = x[4];
        long f6 = x[5];
        long f7 = x[6];
        long f8 = x[7];
        long f9 = x[8];
        long x89 = x[9];
        fieldReduce(new long[]{x0 * x0, f1 * f2, (x0 * f3 + f2 * f2) * 2L, (x0 * f4 + f2 * f3) * 2L,
                f1 * f5 + (f2 * 4L * f4 + f3 * f3), (x0 * f6 + (f2 * f5 + f3 * f4)) * 2L,
                (f2 * 2L * f6 + (x0 * f7 + (f3 * f5 + f4 * f4))) * 2L, (x0 * f8 + (f2 * f7 + (f3 * f6 + f4 * f5))) * 2L,
                ((f4 * f6 + f2 * f8) * 2L + (x0 * f9 + f3 * f7)) * 2L + f5 * f5,
                (x0 * x89 + (f2 * f9 + (f3 * f8 + (f4 * f7 + f5 * f6)))) * 2L,
                ((f2 * x89 + f4 * f8) * 2L + (f3 * f9 + (f5 * f7 + f6 * f6))) * 2L,
                (f3 * x89 + (f4 * f9 + (f5 * f8 + f6 * f7))) * 2L, ((f4 * x89 + f6 * f8) * 2L + f5 * f9) * 2L + f7 * f7,
                (f5 * x89 + (f6 * f9 + f7 * f8)) * 2L, (f6 * 2L * x89 + (f7 * f9 + f8 * f8)) * 2L,
                (f7 * x89 + f8 * f9) * 2L, f8 * 4L * x89 + f9 * f9, f9 * 2L * x89, 2L * x89 * x89}, out);
    }

    /**
     * A null context or map fails at once with NullPointerException from getClass. The key has
     * seven parts: "scope-v1", package, type, user, source name, scope id ("root" when id, albumId
     * and path are all blank) and remote source. Title goes only into the returned AccountRef, not
     * into the key. For type 2 with id "42" and parent_path "/DCIM", the key is
     * "scope-v1|<package>|2||%2FDCIM|42|".
     */
    public static AccountRef buildScopeKey(Context context, HashMap hashMap) {
        context.getClass();
        hashMap.getClass();
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        int localType = MediaHelper.getLocalType(hashMap);
        String userId = localType == 0 || localType == 3
                ? PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("currentUser", null)
                : null;
        String idValue = firstNonEmptyValue(hashMap, "id", "albumId", "path");
        String scopeId = idValue == null ? "root" : idValue;
        String[] parts = new String[7];
        parts[0] = "scope-v1";
        parts[1] = packageName;
        String title = firstNonEmptyValue(hashMap, "title", "name", "label");
        String source = firstNonEmptyValue(hashMap, "remoteId", "driveId");
        String sourceName = buildSourceName(localType, userId, hashMap);
        parts[2] = String.valueOf(localType);
        parts[3] = userId;
        parts[4] = sourceName;
        parts[5] = scopeId;
        parts[6] = source;
        String key = joinKeyParts(parts);
        return new AccountRef(localType, key, Objects.requireNonNull(packageName), userId, sourceName, scopeId, title, source);
    }

    /**
     * Unlike the scope key, the remote source comes before the id, the id is taken from id,
     * filepath, path or url, and a missing id becomes "" rather than "root". The prefix is
     * "folder-v1" when getMediaType says folder and "asset-v1" otherwise, so a folder and a photo
     * with the same id get different keys.
     */
    public static String buildAssetKey(Context context, HashMap hashMap) {
        context.getClass();
        hashMap.getClass();
        Context applicationContext = context.getApplicationContext();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        int localType = MediaHelper.getLocalType(hashMap);
        String userId = localType == 0 || localType == 3
                ? PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("currentUser", null)
                : null;
        String sourceName = buildSourceName(localType, userId, hashMap);
        String source = firstNonEmptyValue(hashMap, "remoteId", "driveId");
        String assetId = firstNonEmptyValue(hashMap, "id", "filepath", "path", "url");
        String assetIdOrEmpty = assetId == null ? "" : assetId;
        return joinKeyParts(getMediaType(hashMap).equals("folder") ? "folder-v1" : "asset-v1", applicationContext.getPackageName(),
                String.valueOf(localType), userId, sourceName, source, assetIdOrEmpty);
    }

    /**
     * Coroutines resumed through the returned dispatcher run their work as tasks on executor.
     */
    public static final ContinuationInterceptor asCoroutineDispatcher(final Executor executor) {
        return ExecutorsKt.from(executor);
    }

    /**
     * Only the first size entries are checked, so array must hold at least that many. The
     * StringBuilder is sized for the 9 characters of "at index " plus the digits of i: index 12
     * gives capacity 11 and the message "at index 12".
     */
    public static void requireNoNullElements(int size, Object[] array) {
        for (int i = 0; i < size; i++) {
            if (array[i] == null) {
                MultiplexListener.throwNullPointer(CaseConverter.appendValue(i, "at index ", new StringBuilder(String.valueOf(i).length() + 9)));
                break;
            }
        }
    }

    /**
     * Bit 1 replaces context with the empty context. Bit 2 selects DEFAULT; without it the start
     * is LAZY, which holds block until it is started.
     */
    public static Deferred async(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // With defaults 2, the given context is kept and the coroutine starts at once. With
        // defaults 0, it is LAZY and runs only after start() or await().
        CoroutineStart start = (defaults & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.LAZY;
        return BuildersKt.async(scope, context, start, block);
    }

    /**
     * Type 1 nests an inner joinKeyParts, so server "nas" with no share gives "smb|nas|", whose
     * bars are escaped again when it becomes a key part. Type 2 takes parent_path, filepath or
     * bucket; type 4 takes dlna_id, parent_path or url; type 3 is the fixed "imported". Any other
     * type, 0 included, returns userId, which both callers here read only for types 0 and 3.
     */
    public static String buildSourceName(int type, String userId, HashMap hashMap) {
        String imageContentUri = LocalMediaUtils.imageContentUri;
        if (type != 1) {
            return type != 2 ? type != 4 ? type != 3 ? userId : "imported" : firstNonEmptyValue(hashMap, "dlna_id", "parent_path", "url") : firstNonEmptyValue(hashMap, "parent_path", "filepath", "bucket");
        }
        return joinKeyParts("smb", firstNonEmptyValue(hashMap, "smb_server"), firstNonEmptyValue(hashMap, "smb_share"));
    }

    /**
     * Runs block in the caller's context merged with uCont. If the context is unchanged, block
     * runs in place. If the dispatcher differs, block is dispatched and the call
     * may suspend. Otherwise block runs in place with the thread context switched.
     */
    public static final Object runCoroutine(CoroutineContext uCont, Function2 block, Continuation context) {
        // The parameter named context is the caller's continuation. The return value is block's
        // result, or the suspended marker when the call suspends.
        return BuildersKt.withContext(uCont, block, context);
    }

    /**
     * Builds a fresh Regex from the matcher's Pattern on every call, keeping its flags, so the
     * matcher's own position, region and state play no part. Returns null when nothing matches at
     * or after index i.
     */
    public static final MatchResult findMatch(Matcher matcher, int i, CharSequence charSequence) {
        return new Regex(matcher.pattern()).find(charSequence, i);
    }

    /**
     * The parameter named dispatcher is the CoroutineStart mode passed to launch; the returned Job
     * can cancel or join the coroutine.
     */
    public static final Job startAsync(CoroutineScope scope, CoroutineContext coroutineContext, CoroutineStart dispatcher, Function2 block) {
        return BuildersKt.launch(scope, coroutineContext, dispatcher, block);
    }

    /**
     * Bit 1 replaces the context with the empty context, and bit 2 replaces the dispatcher with
     * DEFAULT.
     */
    public static Job startAsyncDefaults(CoroutineScope scope, CoroutineContext coroutineContext, CoroutineStart dispatcher, Function2 block, int i) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            dispatcher = CoroutineStart.DEFAULT;
        }
        // With i equal to 3, this is launch(scope, EmptyCoroutineContext, DEFAULT, block),
        // whatever context and start were passed.
        return startAsync(scope, coroutineContext, dispatcher, block);
    }

    /**
     * Schoolbook product of two ten-limb elements into 19 coefficients, then fieldReduce. As in
     * fieldSquare, a product of two odd limbs is doubled: x[1]·y[1] sits at bit 52, one above
     * coefficient 2. All limbs are read before anything is written, so out may alias x or y.
     */
    public static void fieldMultiply(long[] out, long[] x, long[] y) {
        long x0 = x[0];
        long y0 = y[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        long x8 = x[8];
        long x9 = x[9];
        long y1 = y[1];
        long y2 = y[2];
        long y3 = y[3];
        long y4 = y[4];
        long y5 = y[5];
        long y6 = y[6];
        long y7 = y[7];
        long y8 = y[8];
        long y9 = y[9];
        fieldReduce(new long[]{x0 * y0, x1 * y0 + x0 * y1, x2 * y0 + (x0 * y2 + x1 * 2L * y1),
                x3 * y0 + (x0 * y3 + (x2 * y1 + x1 * y2)),
                x4 * y0 + (x0 * y4 + ((x3 * y1 + x1 * y3) * 2L + x2 * y2)),
                x5 * y0 + (x0 * y5 + (x4 * y1 + (x1 * y4 + (x3 * y2 + x2 * y3)))),
                x6 * y0 + (x0 * y6 + (x4 * y2 + (x2 * y4 + (x5 * y1 + (x1 * y5 + x3 * y3)) * 2L))),
                x7 * y0 + (x0 * y7 + (x6 * y1 + (x1 * y6 + (x5 * y2 + (x2 * y5 + (x4 * y3 + x3 * y4)))))),
                x8 * y0 + (x0 * y8
                + (x6 * y2 + (x2 * y6 + ((x7 * y1 + (x1 * y7 + (x5 * y3 + x3 * y5))) * 2L + x4 * y4)))),
                y0 * x9 + (x0 * y9
                + (x8 * y1 + (x1 * y8 + (x7 * y2 + (x2 * y7 + (x6 * y3 + (x3 * y6 + (x5 * y4 + x4 * y5)))))))),
                x8 * y2 + (x2 * y8
                + (x6 * y4 + (x4 * y6 + (y1 * x9 + (x1 * y9 + (x7 * y3 + (x3 * y7 + x5 * y5)))) * 2L))),
                y2 * x9 + (x2 * y9 + (x8 * y3 + (x3 * y8 + (x7 * y4 + (x4 * y7 + (x6 * y5 + x5 * y6)))))),
                x8 * y4 + (x4 * y8 + ((y3 * x9 + (x3 * y9 + (x7 * y5 + x5 * y7))) * 2L + x6 * y6)),
                y4 * x9 + (x4 * y9 + (x8 * y5 + (x5 * y8 + (x7 * y6 + x6 * y7)))),
                x8 * y6 + (x6 * y8 + (y5 * x9 + (x5 * y9 + x7 * y7)) * 2L),
                y6 * x9 + (x6 * y9 + (x8 * y7 + x7 * y8)), (y7 * x9 + x7 * y9) * 2L + x8 * y8,
                y8 * x9 + x8 * y9, x9 * 2L * y9}, out);
    }

    /**
     * No carry is done, so limbs can grow past 26 or 25 bits; fieldCarry and fieldToBytes accept
     * such limbs. out may be left or right, since each index is read before it is written.
     */
    public static void fieldAdd(long[] out, long[] left, long[] right) {
        for (int i = 0; i < 10; i++) {
            out[i] = left[i] + right[i];
        }
    }

    /**
     * Limbs may turn negative; fieldCarry divides with truncation and fieldToBytes borrows upward,
     * so both accept them.
     */
    public static void fieldSub(long[] out, long[] left, long[] right) {
        for (int i = 0; i < 10; i++) {
            out[i] = left[i] - right[i];
        }
    }

    // Folds the upper nine limbs back into the lower ones (multiplying by 19) and carries.
    public static void fieldReduce(long[] xy, long[] out) {
        // Shorter input is copied into a zeroed 19-slot array. A 19-slot input is itself changed,
        // so callers pass a fresh array, as fieldMultiply and fieldSquare do.
        if (xy.length != 19) {
            long[] padded = new long[19];
            System.arraycopy(xy, 0, padded, 0, xy.length);
            xy = padded;
        }
        // Limb i+10 stands 2^255 above limb i, and 2^255 is 19 modulo the prime, so each is added
        // times 19 as (v<<4)+(v<<1)+v = 16v+2v+v. Targets 0–8 and sources 10–18 never overlap, so
        // the order of these lines does not matter; limb 9 has no partner.
        xy[8] = (xy[8] + (xy[18] << 4)) + (xy[18] << 1) + xy[18];
        xy[7] = (xy[7] + (xy[17] << 4)) + (xy[17] << 1) + xy[17];
        xy[6] = (xy[6] + (xy[16] << 4)) + (xy[16] << 1) + xy[16];
        xy[5] = (xy[5] + (xy[15] << 4)) + (xy[15] << 1) + xy[15];
        xy[4] = (xy[4] + (xy[14] << 4)) + (xy[14] << 1) + xy[14];
        xy[3] = (xy[3] + (xy[13] << 4)) + (xy[13] << 1) + xy[13];
        xy[2] = (xy[2] + (xy[12] << 4)) + (xy[12] << 1) + xy[12];
        xy[1] = (xy[1] + (xy[11] << 4)) + (xy[11] << 1) + xy[11];
        xy[0] = (xy[0] + (xy[10] << 4)) + (xy[10] << 1) + xy[10];
        // fieldCarry starts by clearing slot 10, whose value was already folded into limb 0 above.
        fieldCarry(xy);
        System.arraycopy(xy, 0, out, 0, 10);
    }

    // Expects at least eleven limbs; the overflow collected in x[10] is folded back into x[0].
    public static void fieldCarry(long[] x) {
        x[10] = 0L;
        int i = 0;
        while (i < 10) {
            long value = x[i];
            // Java division truncates toward zero, so a negative limb keeps its sign: 67108869
            // leaves 5 and carries 1, while -5 carries 0 and stays -5.
            long carry = value / 67108864L;
            x[i] = value - (carry << 26);
            int next = i + 1;
            long nextValue = x[next] + carry;
            x[next] = nextValue;
            long nextCarry = nextValue / 33554432L;
            x[next] = nextValue - (nextCarry << 25);
            i += 2;
            // On the last pass i becomes 10, so the carry out of limb 9 lands in the spare slot
            // x[10]; that is why fieldCarry needs eleven limbs.
            x[i] += nextCarry;
        }
        long first = x[0];
        long overflow = x[10];
        // That overflow stands 2^255 above limb 0, so it comes back times 19. A final carry from
        // limb 0 brings it back within 26 bits, pushing the excess only into limb 1.
        long folded = first + (overflow << 4) + (overflow << 1) + overflow;
        x[0] = folded;
        x[10] = 0L;
        long carry = folded / 67108864L;
        x[0] = folded - (carry << 26);
        x[1] += carry;
    }

    /**
     * Produces the 32-byte little-endian form. Borrow passes lift negative limbs, carry passes
     * trim each limb to its width, and a constant-time compare subtracts the prime once when the
     * value is still at least the prime. The input array is copied, not changed.
     */
    public static byte[] fieldToBytes(long[] input) {
        long[] limbs = Arrays.copyOf(input, 10);
        int pass = 0;
        int[] widths;
        int limbIndex;
        while (true) {
            widths = SharedUtils.LIMB_WIDTHS;
            limbIndex = 2;
            if (pass >= 2) {
                break;
            }
            int j = 0;
            while (j < 9) {
                long limb = limbs[j];
                int width = widths[j & 1];
                // For a negative limb, the mask keeps it and the arithmetic shift gives its floor
                // quotient, so borrow is the number of units to take from the next limb; otherwise
                // borrow is 0. Limb -5 with width 26 gets borrow 1, becomes 2^26 − 5, and the next
                // limb drops by 1.
                int borrow = -(int) ((limb >> 31 & limb) >> width);
                limbs[j] = limb + (borrow << width);
                j++;
                limbs[j] -= (long) borrow;
            }
            long top = limbs[9];
            int topBorrow = -(int) ((top >> 31 & top) >> 25);
            limbs[9] = top + (topBorrow << 25);
            // A borrow out of limb 9 is worth 2^255, which is 19 modulo the prime, so limb 0 pays
            // 19 per unit.
            limbs[0] -= (long) (topBorrow * 19);
            pass++;
        }
        long first = limbs[0];
        // The times-19 step can leave limb 0 negative again, so it gets one more borrow.
        int firstBorrow = -(int) ((first >> 31 & first) >> 26);
        limbs[0] = first + (firstBorrow << 26);
        limbs[1] -= (long) firstBorrow;
        int carryPass = 0;
        int[] masks;
        while (true) {
            masks = SharedUtils.LIMB_MASKS;
            if (carryPass >= 2) {
                break;
            }
            int j = 0;
            // These passes keep each limb's low bits and push the rest into the next limb, leaving
            // limbs 0–8 within 26 or 25 bits.
            while (j < 9) {
                long limb = limbs[j];
                int parity = j & 1;
                int width = widths[parity];
                limbs[j] = limb & masks[parity];
                j++;
                limbs[j] += (long) (int) (limb >> width);
            }
            carryPass++;
        }
        long last = limbs[9];
        // Bits above 25 in limb 9 fold back into limb 0, times 19, in the next statement.
        limbs[9] = last & 0x1ffffffL;
        // Constant-time check whether the value is at least the field prime; if so subtract it.
        int mask = ~((int) (limbs[0] += (long) ((int) (last >> 25) * 19)) - 67108845 >> 31);
        for (int j = 1; j < 10; j++) {
            // equal is all ones only when the limb matches its full mask. The shifted ANDs gather
            // the AND of all 32 bits into bit 31, and >> 31 spreads it, so mask survives only if
            // every upper limb is all ones.
            int equal = ~((int) limbs[j] ^ masks[j & 1]);
            int equal16 = equal & equal << 16;
            int equal8 = equal16 & equal16 << 8;
            int equal4 = equal8 & equal8 << 4;
            int equal2 = equal4 & equal4 << 2;
            mask &= (equal2 & equal2 << 1) >> 31;
        }
        // When mask is all ones, this subtracts the prime limb by limb: 2^26 − 19 from limb 0,
        // 2^25 − 1 from each odd limb and 2^26 − 1 from each even limb from 2 on. When mask is
        // zero, nothing changes. limbIndex was set to 2 in the first loop.
        limbs[0] -= (long) (0x3ffffed & mask);
        long second = limbs[1];
        long oddMask = 0x1ffffff & mask;
        limbs[1] = second - oddMask;
        for (; limbIndex < 10; limbIndex += 2) {
            limbs[limbIndex] -= (long) (0x3ffffff & mask);
            limbs[limbIndex + 1] -= oddMask;
        }
        for (int j = 0; j < 10; j++) {
            // Each limb moves to its bit position inside its first byte. Neighbouring limbs share
            // a boundary byte, so bytes are ORed rather than set: limb 0 fills bits 0–25, and limb
            // 1 starts at bit 2 of byte 3. Bit 255 stays 0.
            limbs[j] <<= LIMB_SHIFTS[j];
        }
        byte[] out = new byte[32];
        for (int j = 0; j < 10; j++) {
            int offset = BYTE_OFFSETS[j];
            long current = out[offset];
            long limb = limbs[j];
            out[offset] = (byte) (int) (current | limb & 0xffL);
            int offset1 = offset + 1;
            out[offset1] = (byte) (int) (out[offset1] | limb >> 8 & 0xffL);
            int offset2 = offset + 2;
            out[offset2] = (byte) (int) (out[offset2] | limb >> 16 & 0xffL);
            int offset3 = offset + 3;
            out[offset3] = (byte) (int) (out[offset3] | limb >> 24 & 0xffL);
        }
        return out;
    }

    /**
     * Reads four little-endian bytes at each limb's offset, then shifts and masks to the limb
     * width. bytes must hold at least 32 entries, and bit 255 is masked off. Values from the prime
     * up to 2^255 − 1 come back unreduced.
     */
    public static long[] fieldFromBytes(byte[] bytes) {
        long[] limbs = new long[10];
        for (int i = 0; i < 10; i++) {
            int offset = BYTE_OFFSETS[i];
            limbs[i] = (bytes[offset] & 0xff | (long) (bytes[offset + 1] & 0xff) << 8 | (long) (bytes[offset + 2] & 0xff) << 16
                    | (long) (bytes[offset + 3] & 0xff) << 24) >> LIMB_SHIFTS[i] & LIMB_MASKS[i & 1];
        }
        return limbs;
    }

    /**
     * Keys are tried in order, and the first usable value wins. A value is usable when its string,
     * after StringUtils.trim, is non-empty and not the text "null", so {"id": "null", "albumId":
     * 7} gives "7". Returns null when no key qualifies; a null map throws at once.
     */
    public static String firstNonEmptyValue(HashMap hashMap, String... keys) {
        hashMap.getClass();
        for (String str : keys) {
            Object obj = hashMap.get(str);
            if (obj != null) {
                String trimmed = StringUtils.trim(obj.toString()).toString();
                if (trimmed.length() > 0 && !trimmed.equals("null")) {
                    return trimmed;
                }
            }
        }
        return null;
    }

    /**
     * Only "folder" or "photo" comes back. A type or format saying folder or album wins first.
     * Then isAlbum is checked, read from isalbum only when isAlbum is absent or null, and then
     * folder. Each counts when it is Boolean.TRUE or its text is "true" in any case, so
     * {"isAlbum": false, "folder": "TRUE"} gives "folder".
     */
    public static String getMediaType(HashMap hashMap) {
        hashMap.getClass();
        String type = firstNonEmptyValue(hashMap, "type", "format");
        if (!IntParser.equalsText(type, "folder", true) && !IntParser.equalsText(type, "album", true)) {
            Object albumFlag = hashMap.get("isAlbum");
            if (albumFlag == null) {
                albumFlag = hashMap.get("isalbum");
            }
            Object folderFlag = hashMap.get("folder");
            if (!AppUtils.equalsNullable(albumFlag, Boolean.TRUE)) {
                if (albumFlag != null) {
                    String albumText = albumFlag.toString();
                    if (albumText != null && albumText.equalsIgnoreCase("true")) {
                        return "folder";
                    }
                }
                if (!AppUtils.equalsNullable(folderFlag, Boolean.TRUE)) {
                    if (folderFlag != null) {
                        String folderText = folderFlag.toString();
                        if (folderText != null && folderText.equalsIgnoreCase("true")) {
                            return "folder";
                        }
                    }
                    return "photo";
                }
            }
        }
        return "folder";
    }

    /**
     * Inflates the whole file into memory in 32 KiB reads, then decodes it as UTF-8 and parses one
     * JSON array. A bad gzip header or truncated data throws IOException, and text that is not an
     * array throws JSONException; the streams close in reverse order either way.
     */
    public static JSONArray readGzipJsonArray(File file) throws IOException, JSONException {
        try (InputStream stream = new FileInputStream(file);
             GZIPInputStream gzipStream = new GZIPInputStream(stream, 32768);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[32768];
            while (true) {
                int read = gzipStream.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            return new JSONArray(output.toString(StandardCharsets.UTF_8.name()));
        }
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, since T is erased. The
     * RuntimeException return type lets a caller write throw rethrow(e) so the compiler sees the
     * branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
