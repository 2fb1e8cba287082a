/*
 * Static helpers with no mutable state of their own, linked by their calls. resolveContext and
 * runBlockingInternal build their contexts through mergeContexts. createSavedStateHandle2 reads
 * its extras through three of the key constants and its cache through getSavedStateHandlesVM, and
 * needs the provider that enableSavedStateHandles2 registers, so enabling must come first.
 * encodeTrie calls itself once for each child node, and runBlockingInternal and
 * addSuppressedCompat rethrow through sneakyThrow.
 */
package unnamed;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import com.bravazo.sharedlibrary.ProviderHttpException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Library internals that R8 had merged into CommonUtils: kotlinx.coroutines (runBlocking, context
 * keys and merging, caller state), kotlinx.serialization JSON (decoder checks, char table),
 * androidx.lifecycle SavedStateHandle support, okio's option trie, OkHttp's certificate pin,
 * Kotlin's lateinit and addSuppressed helpers and a colour blend. Nothing in the app calls them;
 * the app uses those libraries' public API, so this copy stays out of the build.
 */
public abstract class CommonUtilsLibraryCopy {
    public static final sw4 SMALL_BUFFER_KEY = new sw4((byte) 10);
    /**
     * CONTEXT_KEY, DEFAULT_KEY and LARGE_BUFFER_KEY are the extras keys that
     * createSavedStateHandle2 reads for the registry owner, the store owner and an optional
     * Bundle.
     */
    public static final yt4 CONTEXT_KEY = new yt4((byte) 15);
    public static final sw4 DEFAULT_KEY = new sw4((byte) 15);
    public static final cq9 LARGE_BUFFER_KEY = new cq9((byte) 15);

    /**
     * Scales i2's alpha by f with rounding, sets it with lv0.i, then hands that colour and i to
     * lv0.g; e.g. f 0.5 on alpha 255 gives round(127.5) = 128.
     */
    public static int withAlpha(float f, int i, int i2) {
        return lv0.g(lv0.i(i2, Math.round(((float) Color.alpha(i2)) * f)), i);
    }

    /**
     * Merges bb.h() with the given context; ex1.a is added unless the result is ex1.a itself or
     * already has an element under yt4.b.
     */
    public static final ra1 resolveContext(bb1 bb, ra1 coroutineContext) {
        ra1 b = mergeContexts(bb.h(), coroutineContext, true);
        xp1 xp1 = ex1.a;
        ra1 coroutineContext2 = b != xp1 && b.P(yt4.b) == null ? b.M(xp1) : b;
        return coroutineContext2;
    }

    /**
     * A finished future is returned as is; otherwise an lu2 around it is passed to future.b with
     * vv1.INSTANCE, and the lu2 is returned in place of the original.
     */
    public static j84 wrapFuture(j84 future) {
        if (future.isDone()) {
            return future;
        }
        lu2 wrapper = new lu2(future);
        future.b(wrapper, vv1.INSTANCE);
        return wrapper;
    }

    /**
     * Copies all of the encoded public key's bytes, hashes them with SHA-256 through xj0, and puts
     * "sha256/" before what a.a returns for the digest.
     */
    public static String certificatePin(X509Certificate x509Certificate) {
        xj0 defaultInstance = xj0.d;
        byte[] encoded = x509Certificate.getPublicKey().getEncoded();
        encoded.getClass();
        int length = encoded.length;
        nw0.g(encoded.length, 0L, length);
        return "sha256/".concat(a.a(new xj0(dt.j0(encoded, 0, length)).b("SHA-256").a));
    }

    /**
     * Runs block on the calling thread and parks that thread until the coroutine leaves the wk3
     * state, then returns the result or throws the coroutine's exception.
     */
    public static final Object runBlockingInternal(ra1 coroutineContext, Function2 block) {
        try {
            Thread currentThread = Thread.currentThread();
            yt4 interceptorKey = yt4.b;
            ua1 continuationInterceptor = (ua1) coroutineContext.P(interceptorKey);
            d52 emptyContext = d52.a;
            m82 eventLoop;
            ra1 coroutineContext2;
            // With no interceptor in the context, the event loop from tt7.a() is added before
            // merging; with one, the loop is only read from tt7.a and may be null, which the later
            // checks allow.
            if (continuationInterceptor == null) {
                eventLoop = tt7.a();
                coroutineContext2 = mergeContexts(emptyContext, coroutineContext.M(eventLoop), true);
                xp1 xp1 = ex1.a;
                if (coroutineContext2 != xp1 && coroutineContext2.P(interceptorKey) == null) {
                    coroutineContext2 = coroutineContext2.M(xp1);
                }
            } else {
                eventLoop = (m82) tt7.a.get();
                coroutineContext2 = mergeContexts(emptyContext, coroutineContext, true);
                xp1 xp12 = ex1.a;
                if (coroutineContext2 != xp12 && coroutineContext2.P(interceptorKey) == null) {
                    coroutineContext2 = coroutineContext2.M(xp12);
                }
            }
            oc0 blockingCoroutine = new oc0(coroutineContext2, currentThread, eventLoop);
            // Starts block in DEFAULT mode, with the coroutine as its receiver, before the wait
            // begins.
            blockingCoroutine.m0(eb1.DEFAULT, blockingCoroutine, block);
            m82 loop = blockingCoroutine.f;
            if (loop != null) {
                int flag = m82.f;
                // h0(false) here pairs with f0(false) in the finally, so the pair still matches
                // when waiting throws.
                loop.h0(false);
            }
            try {
                while (true) {
                    // Each pass takes the loop's wait time (Long.MAX_VALUE without a loop) and
                    // ends once the state is no longer a wk3; otherwise it parks for up to that
                    // many nanoseconds, and a wake-up just repeats the check.
                    long i0 = loop != null ? loop.i0() : Long.MAX_VALUE;
                    if (!(blockingCoroutine.O() instanceof wk3)) {
                        break;
                    }
                    LockSupport.parkNanos(blockingCoroutine, i0);
                    // Thread.interrupted clears the flag, and w hands the interrupt to the
                    // coroutine as an InterruptedException; the loop keeps waiting for the
                    // coroutine to finish.
                    if (Thread.interrupted()) {
                        blockingCoroutine.w(new InterruptedException());
                    }
                }
            } finally {
                if (loop != null) {
                    int flag = m82.f;
                    loop.f0(false);
                }
            }
            Object a2 = gs3.a(blockingCoroutine.O());
            // An fx0 marks exceptional completion and its exception is thrown; any other unwrapped
            // value, null included, is the result.
            fx0 completedExceptionally = a2 instanceof fx0 ? (fx0) a2 : null;
            if (completedExceptionally == null) {
                return a2;
            }
            throw completedExceptionally.a;
        } catch (Throwable th) {
            // sneakyThrow rethrows the Throwable unchanged, so checked exceptions from block reach
            // the caller without wrapping.
            throw sneakyThrow(th);
        }
    }

    public static Object runBlocking(Function2 block) {
        return runBlockingInternal(d52.a, block);
    }

    /**
     * E.g. "token" gives "lateinit property token has not been initialized"; the v58's stack is
     * trimmed against CommonUtils' class name before it is thrown.
     */
    public static void throwUninitialized(String str) {
        String o = StringBuilders.concat("lateinit property ", str, " has not been initialized");
        v58 v = new v58(o);
        CommonUtils.trimStackTrace(v, CommonUtils.class.getName());
        throw v;
    }


    /**
     * Acts only when continuation is a db1 and the context has an element under rg6.c. It walks
     * caller frames, stopping at an ax1 or a missing caller, and passes context and obj through q0
     * to the first p58 it finds, which it returns; every other case returns null.
     */
    public static final p58 saveCallerState(Continuation continuation, ra1 coroutineContext, Object obj) {
        if (continuation instanceof db1) {
            if (coroutineContext.P(rg6.c) != null) {
                p58 coroutine = null;
                db1 frame = (db1) continuation;
                while (!(frame instanceof ax1)) {
                    frame = frame.getCallerFrame();
                    if (frame == null) {
                        break;
                    } else if (frame instanceof p58) {
                        coroutine = (p58) frame;
                        break;
                    }
                }
                if (coroutine != null) {
                    coroutine.q0(coroutineContext, obj);
                }
                return coroutine;
            }
        }
        return null;
    }

    public static void addSuppressedCompat(Throwable th, Throwable th2) {
        try {
            // getClass makes a null argument throw NullPointerException, which the catch rethrows
            // unchanged; adding a throwable to itself is skipped.
            th.getClass();
            th2.getClass();
            if (th != th2) {
                Integer num = cr3.a;
                // A null cr3.a, or one of at least 19, uses Throwable.addSuppressed directly;
                // below 19 the reflective kq5.a is invoked when present, and nothing is recorded
                // otherwise.
                if (num == null || num.intValue() >= 19) {
                    th.addSuppressed(th2);
                    return;
                }
                Method method = kq5.a;
                if (method != null) {
                    method.invoke(th, th2);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Any decoder that is not a kt3 goes with its class to Dispatcher3.throwIllegalState; the null
     * return is reached only if that call returns.
     */
    public static final kt3 asJsonDecoder(tl1 decoder) {
        decoder.getClass();
        kt3 jsonDecoder = decoder instanceof kt3 ? (kt3) decoder : null;
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        Dispatcher3.throwIllegalState(n86.a(decoder.getClass()), "This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ");
        return null;
    }

    public static final void requireJsonEncoder(s52 encoder) {
        encoder.getClass();
        wt3 wt3 = encoder instanceof wt3 ? (wt3) encoder : null;
        if (wt3 == null) {
            Dispatcher3.throwIllegalState(n86.a(encoder.getClass()), "This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ");
        }
    }

    /**
     * Writes the trie node for entries i2 to i3 - 1 of arrayList, compared at byte depth i, into
     * buffer; arrayList2 holds each entry's result number and j is the position, in values, where
     * buffer starts. Only the first and last entries are compared to choose the node form, so the
     * entries are taken as sorted, and each must be at least i long.
     */
    public static void encodeTrie(long j, hg0 buffer, int i, ArrayList arrayList, int i2, int i3, ArrayList arrayList2) {
        int i4;
        if (i2 < i3) {
            for (int i5 = i2; i5 < i3; i5++) {
                if (((xj0) arrayList.get(i5)).c() < i) {
                    Preconditions2.throwIllegalArgument("Failed requirement.");
                    return;
                }
            }
            xj0 item = (xj0) arrayList.get(i2);
            xj0 item2 = (xj0) arrayList.get(i3 - 1);
            // An entry that ends exactly at depth i gives its result number to this node as i4 and
            // leaves the range; otherwise i4 is -1.
            if (i == item.c()) {
                i4 = ((Number) arrayList2.get(i2)).intValue();
                i2++;
                item = (xj0) arrayList.get(i2);
            } else {
                i4 = -1;
            }
            // Differing bytes at depth i make a select node: the count of distinct bytes, i4,
            // those bytes in order, then one link for each byte.
            if (item.h(i) != item2.h(i)) {
                int i6 = 1;
                for (int i7 = i2 + 1; i7 < i3; i7++) {
                    if (((xj0) arrayList.get(i7 - 1)).h(i) != ((xj0) arrayList.get(i7)).h(i)) {
                        i6++;
                    }
                }
                // j2 is the position just past this node, where its children start: j plus
                // buffer.b_3 / 4 plus 2 header values, i6 bytes and i6 links; e.g. j 0, an empty
                // buffer and 3 distinct bytes give 0 + 0 + 2 + 6 = 8.
                long j2 = (buffer.b_3 / 4) + j + 2 + ((long) (i6 * 2));
                buffer.b0(i6);
                buffer.b0(i4);
                for (int i8 = i2; i8 < i3; i8++) {
                    byte h = ((xj0) arrayList.get(i8)).h(i);
                    if (i8 == i2 || h != ((xj0) arrayList.get(i8 - 1)).h(i)) {
                        buffer.b0(h & 255);
                    }
                }
                hg0 childBuffer = new hg0();
                while (i2 < i3) {
                    byte h2 = ((xj0) arrayList.get(i2)).h(i);
                    int i9 = i2 + 1;
                    int i10 = i9;
                    while (true) {
                        if (i10 >= i3) {
                            i10 = i3;
                            break;
                        } else if (h2 != ((xj0) arrayList.get(i10)).h(i)) {
                            break;
                        } else {
                            i10++;
                        }
                    }
                    // If only one entry has this byte and it ends right after it, its result
                    // number is stored directly. Any other byte stores its child's position,
                    // negated, and the child is encoded into childBuffer from base j2, so each
                    // child sits at j2 plus the room its earlier siblings took.
                    if (i9 == i10 && i + 1 == ((xj0) arrayList.get(i2)).c()) {
                        buffer.b0(((Number) arrayList2.get(i2)).intValue());
                    } else {
                        buffer.b0((int) ((childBuffer.b_3 / 4) + j2) * -1);
                        encodeTrie(j2, childBuffer, i + 1, arrayList, i2, i10, arrayList2);
                    }
                    i2 = i10;
                }
                buffer.P(childBuffer);
                return;
            }
            // Equal bytes at depth i make a scan node; i11 counts the shared prefix of the first
            // and last entries from depth i, capped by the shorter of the two.
            int min = Math.min(item.c(), item2.c());
            int i11 = 0;
            for (int i12 = i; i12 < min && item.h(i12) == item2.h(i12); i12++) {
                i11++;
            }
            long j3 = (buffer.b_3 / 4) + j + 2 + ((long) i11) + 1;
            // A scan node holds -i11, i4, the i11 prefix bytes and one link, so j3 adds 2 + i11 +
            // 1; e.g. j 0, an empty buffer and a prefix of 3 give 6.
            buffer.b0(-i11);
            buffer.b0(i4);
            int i13 = i + i11;
            for (int i14 = i; i14 < i13; i14++) {
                buffer.b0(item.h(i14) & 255);
            }
            // A single remaining entry must end right where the prefix ends, and its result number
            // becomes the link; more entries go on to a child node at depth i13.
            if (i2 + 1 == i3) {
                if (i13 == ((xj0) arrayList.get(i2)).c()) {
                    buffer.b0(((Number) arrayList2.get(i2)).intValue());
                    return;
                }
                Preconditions2.throwIllegalState("Check failed.");
                return;
            }
            hg0 childBuffer2 = new hg0();
            buffer.b0((int) ((childBuffer2.b_3 / 4) + j3) * -1);
            encodeTrie(j3, childBuffer2, i13, arrayList, i2, i3, arrayList2);
            buffer.P(childBuffer2);
            return;
        }
        Preconditions2.throwIllegalArgument("Failed requirement.");
    }

    public static final byte decodeChar(char c) {
        // Chars below '~' index iq0.b; '~' and every higher char give 0.
        return c < '~' ? iq0.b[c] : 0;
    }

    /**
     * Needs the registry owner, the store owner and the view model key in extras, plus the rn6
     * provider that enableSavedStateHandles2 registers; if any is missing, it throws. Handles are
     * cached by key in the store owner's sn6, so a second call with the same key returns the first
     * handle.
     */
    public static final pn6 createSavedStateHandle2(yy4 extras) {
        LinkedHashMap linkedHashMap = extras.a;
        yn6 registryOwner = (yn6) linkedHashMap.get(CONTEXT_KEY);
        Bundle restoredState = null;
        if (registryOwner == null) {
            Preconditions2.throwIllegalArgument("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
            return null;
        }
        zf8 zf = (zf8) linkedHashMap.get(DEFAULT_KEY);
        if (zf == null) {
            Preconditions2.throwIllegalArgument("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }
        Bundle bundle = (Bundle) linkedHashMap.get(LARGE_BUFFER_KEY);
        String str = (String) linkedHashMap.get(ah6.f);
        if (str == null) {
            Preconditions2.throwIllegalArgument("CreationExtras must have a value by `VIEW_MODEL_KEY`");
            return null;
        }
        un6 b = registryOwner.getSavedStateRegistry().b();
        rn6 provider = b instanceof rn6 ? (rn6) b : null;
        if (provider == null) {
            Preconditions2.throwIllegalState("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
            return null;
        }
        LinkedHashMap linkedHashMap2 = getSavedStateHandlesVM(zf).a;
        pn6 existing = (pn6) linkedHashMap2.get(str);
        if (existing != null) {
            return existing;
        }
        // On first creation, state saved under the key is taken out of provider.c and removed, so
        // only one handle restores it; if iu9.d gives null, s28.f's empty result is used instead,
        // and provider.c is set to null once iu9.f holds for what remains.
        provider.b();
        Bundle bundle2 = provider.c;
        if (bundle2 != null && iu9.a(str, bundle2)) {
            restoredState = iu9.d(str, bundle2);
            if (restoredState == null) {
                restoredState = s28.f(Arrays.copyOf(new ah5[0], 0));
            }
            bundle2.remove(str);
            if (iu9.f(bundle2)) {
                provider.c = null;
            }
        }
        pn6 created = eu9.a(restoredState, bundle);
        linkedHashMap2.put(str, created);
        return created;
    }

    /**
     * Throws unless the lifecycle is INITIALIZED or CREATED. It registers an rn6 under the fixed
     * key, plus a u66 observer, only when the registry's b() gives null, so repeated calls add
     * nothing.
     */
    public static final void enableSavedStateHandles2(yn6 owner) {
        h54 currentState = owner.getLifecycle().getCurrentState();
        if (currentState != h54.INITIALIZED && currentState != h54.CREATED) {
            Preconditions2.throwIllegalArgument("Failed requirement.");
        } else if (owner.getSavedStateRegistry().b() == null) {
            rn6 provider = new rn6(owner.getSavedStateRegistry(), (zf8) owner);
            owner.getSavedStateRegistry().c("androidx.lifecycle.internal.SavedStateHandlesProvider", provider);
            owner.getLifecycle().addObserver(new u66(provider, (byte) 2));
        }
    }

    /**
     * Each context is folded from false with oa1 kind 1, and if both give false the plain M
     * combination is returned. Otherwise the first is folded from d52.a with kind 2 and combined
     * with the second, which is first folded with kind 3 only when its own check was true.
     */
    public static final ra1 mergeContexts(ra1 coroutineContext, ra1 coroutineContext2, boolean z) {
        Boolean initial = Boolean.FALSE;
        boolean booleanValue = (Boolean) coroutineContext.L(initial, new oa1((byte) 1));
        boolean booleanValue2 = (Boolean) coroutineContext2.L(initial, new oa1((byte) 1));
        if (!booleanValue && !booleanValue2) {
            return coroutineContext.M(coroutineContext2);
        }
        oa1 fold = new oa1((byte) 2);
        d52 emptyContext = d52.a;
        return ((ra1) coroutineContext.L(emptyContext, fold)).M((ra1) (booleanValue2 ? coroutineContext2.L(emptyContext, new oa1((byte) 3)) : coroutineContext2));
    }

    /**
     * w11.a is a marker value: asSegment refuses it with an exception and casts anything else to
     * mr6, and isPlaceholder tests for it by identity.
     */
    public static final mr6 asSegment(Object obj) {
        if (obj != w11.a) {
            return (mr6) obj;
        }
        Preconditions2.throwIllegalState("Does not contain segment");
        return null;
    }

    public static final boolean isPlaceholder(Object obj) {
        return obj == w11.a;
    }

    /**
     * Gets the sn6 from zf's store by a fixed key name, through a provider made with vr2 kind 1;
     * createSavedStateHandle2 keeps its handles in this object's map.
     */
    public static final sn6 getSavedStateHandlesVM(zf8 zf) {
        ah6 provider = yt4.r(zf, new vr2((byte) 1), 4);
        vr0 modelClass = n86.a(sn6.class);
        return (sn6) ((rm7) provider.b).p(modelClass, "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
