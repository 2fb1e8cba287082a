/*
 * Holds the static bodies of several dispatch kinds, each taking three untyped arguments (obj2,
 * obj, p0), casting them to the types its kind expects and returning a result object,
 * Unit.INSTANCE for kinds that only have side effects. The largest, resolve, turns a font request
 * into a typeface: it narrows a font list by style and weight, loads the first usable font through
 * a lock-guarded repository cache, and hands fonts still loading to an asynchronous loader, with a
 * platform typeface lookup for families that are not font lists. The rest change an LRU result
 * cache, route a navigation callback, complete a channel, emit a flow value, record a shutdown
 * error, or run workspec updates and row inserts on a SQL connection. The class has no fields, so
 * kinds share no state here; any locks they take belong to the objects passed in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.view.MotionEvent;
import com.bravazo.sharedlibrary.DlnaBrowseRecovery;
import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicNetworkUtils;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library copies R8 had merged into ActionDispatcher2 as kinds that no app code builds: Compose's
 * navigation event dispatch (kind 0: SettingsUtils' Compose code built it), its font family
 * resolver and result cache (3, 21), a view-host cancel and channel completion (12), a flow emit
 * with an optional listener (18), the Recomposer's shutdown completion (19: ActionDispatcher's
 * Compose branch built it) and WorkManager's work-spec table updates written against a newer Room
 * connection API (23, 24; the app uses androidx.work itself). Moved here from ActionDispatcher2;
 * this copy stays out of the build.
 */
final class ActionDispatcher2LibraryCopy {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private ActionDispatcher2LibraryCopy() {
    }

    /** Kind 3: resolves a font request to a typeface result. */
    static Object resolve(Object obj2, Object obj, Object p0) {
        // The three untyped arguments become the request host, the request and the completion
        // callback later handed to the asynchronous loader; an argument of the wrong type fails
        // here with ClassCastException.
        FontRequestHost requestHost = (FontRequestHost) obj2;
        RequestParams request = (RequestParams) obj;
        Function1 onAsyncCompletion = (Function1) p0;
        FontCache fontCache = requestHost.cache;
        FontDescriptor descriptor = requestHost.descriptor;
        TypefaceFactory fallback = requestHost.fallback;
        FontFamilies fontFamily = request.fontFamily;
        Object listResult;
        // Only a family given as a list of fonts goes through matching and loading; any other
        // family leaves listResult null and is resolved by the platform lookup after this block.
        if (fontFamily instanceof FontFamilySource) {
            List fonts = ((FontFamilySource) fontFamily).fonts;
            FontWeight weight = request.weight;
            int style = request.style;
            // First pass keeps fonts whose weight and style both equal the request's; any hit
            // skips all the fallback matching below.
            ArrayList matched = new ArrayList<>(fonts.size());
            int fontCount = fonts.size();
            for (int index = 0; index < fontCount; index++) {
                FontSpec2 candidate = (FontSpec2) fonts.get(index);
                if (CoreUtils.areEqual(candidate.getWeight(), weight) && candidate.getStyle___LCdwA() == style) {
                    matched.add(candidate);
                }
            }
            if (matched.isEmpty()) {
                ArrayList styleMatched = new ArrayList<>(fonts.size());
                for (int index = 0; index < fontCount; index++) {
                    FontSpec2 candidate = (FontSpec2) fonts.get(index);
                    if (candidate.getStyle___LCdwA() == style) {
                        styleMatched.add(candidate);
                    }
                }
                // When no font has the requested style, every font of the family stays a
                // candidate, so weight matching still has something to choose from in a non-empty
                // family.
                List candidates = !styleMatched.isEmpty() ? styleMatched : fonts;
                int preferred = weight.weight;
                int candidateCount = candidates.size();
                // Each of the three branches picks one weight and then keeps every candidate of
                // that weight; weights under W400, over W500, and from W400 to W500 inclusive
                // search in different orders.
                if (weight.compareTo(FontWeight.W400) < 0) {
                    // Light weights: take the closest weight below, else the closest above.
                    FontWeight below = null;
                    FontWeight above = null;
                    // Each search loop keeps the greatest weight under the preferred one in below
                    // and the smallest weight over it in above; an exact match sets both to itself
                    // and stops the loop.
                    for (int index = 0; index < candidateCount; index++) {
                        FontWeight candidateWeight = ((FontSpec2) candidates.get(index)).getWeight();
                        int value = candidateWeight.weight;
                        if (CoreUtils.compare(value, preferred) < 0) {
                            if (below == null || CoreUtils.compare(value, below.weight) > 0) {
                                below = candidateWeight;
                            }
                        } else {
                            if (CoreUtils.compare(value, preferred) <= 0) {
                                below = candidateWeight;
                                above = below;
                                break;
                            }
                            if (above == null || CoreUtils.compare(value, above.weight) < 0) {
                                above = candidateWeight;
                            }
                        }
                    }
                    // Example: request W300 with candidates 200, 400 and 600 ends with below 200
                    // and above 400, so 200 is kept; with only 400 and 600, below stays null and
                    // takes 400.
                    if (below == null) {
                        below = above;
                    }
                    matched = new ArrayList<>(candidates.size());
                    for (int index = 0; index < candidateCount; index++) {
                        Object candidate = candidates.get(index);
                        if (CoreUtils.areEqual(((FontSpec2) candidate).getWeight(), below)) {
                            matched.add(candidate);
                        }
                    }
                } else {
                    FontWeight medium = FontWeight.W500;
                    if (weight.compareTo(medium) > 0) {
                        // Bold weights: take the closest weight above, else the closest below.
                        FontWeight below = null;
                        FontWeight above = null;
                        for (int index = 0; index < candidateCount; index++) {
                            FontWeight candidateWeight = ((FontSpec2) candidates.get(index)).getWeight();
                            int value = candidateWeight.weight;
                            if (CoreUtils.compare(value, preferred) < 0) {
                                if (below == null || CoreUtils.compare(value, below.weight) > 0) {
                                    below = candidateWeight;
                                }
                            } else {
                                if (CoreUtils.compare(value, preferred) <= 0) {
                                    below = candidateWeight;
                                    above = below;
                                    break;
                                }
                                if (above == null || CoreUtils.compare(value, above.weight) < 0) {
                                    above = candidateWeight;
                                }
                            }
                        }
                        // Example: request W700 with candidates 400, 600 and 800 ends with below
                        // 600 and above 800; above wins, so 800 is kept, and with no heavier
                        // candidate the closest lighter one stays.
                        if (above != null) {
                            below = above;
                        }
                        matched = new ArrayList<>(candidates.size());
                        for (int index = 0; index < candidateCount; index++) {
                            Object candidate = candidates.get(index);
                            if (CoreUtils.areEqual(((FontSpec2) candidate).getWeight(), below)) {
                                matched.add(candidate);
                            }
                        }
                    } else {
                        // Regular weights: search up to W500 first, then from W500 upwards.
                        FontWeight below = null;
                        FontWeight above = null;
                        for (int index = 0; index < candidateCount; index++) {
                            FontWeight candidateWeight = ((FontSpec2) candidates.get(index)).getWeight();
                            // This first search looks only at candidates weighing W500 or less.
                            if (CoreUtils.compare(candidateWeight.weight, medium.weight) <= 0) {
                                int value = candidateWeight.weight;
                                if (CoreUtils.compare(value, preferred) < 0) {
                                    if (below == null || CoreUtils.compare(value, below.weight) > 0) {
                                        below = candidateWeight;
                                    }
                                } else {
                                    if (CoreUtils.compare(value, preferred) <= 0) {
                                        below = candidateWeight;
                                        above = below;
                                        break;
                                    }
                                    if (above == null || CoreUtils.compare(value, above.weight) < 0) {
                                        above = candidateWeight;
                                    }
                                }
                            }
                        }
                        // Example: request W400 with candidates 300 and 450 ends with below 300
                        // and above 450, and 450 is kept because above wins whenever it is set.
                        if (above != null) {
                            below = above;
                        }
                        matched = new ArrayList<>(candidates.size());
                        for (int index = 0; index < candidateCount; index++) {
                            Object candidate = candidates.get(index);
                            if (CoreUtils.areEqual(((FontSpec2) candidate).getWeight(), below)) {
                                matched.add(candidate);
                            }
                        }
                        // Runs when the first search kept no candidate: a second search over
                        // weights of W500 and up prefers the closest weight over the request, then
                        // the closest under it. Example: request W400 with candidates 600 and 700
                        // gives upper 600, which is kept.
                        if (matched.isEmpty()) {
                            FontWeight minimum = FontWeight.W500;
                            FontWeight lower = null;
                            FontWeight upper = null;
                            for (int index = 0; index < candidateCount; index++) {
                                FontWeight candidateWeight = ((FontSpec2) candidates.get(index)).getWeight();
                                if (minimum == null || CoreUtils.compare(candidateWeight.weight, minimum.weight) >= 0) {
                                    int value = candidateWeight.weight;
                                    if (CoreUtils.compare(value, preferred) < 0) {
                                        if (lower == null || CoreUtils.compare(value, lower.weight) > 0) {
                                            lower = candidateWeight;
                                        }
                                    } else {
                                        if (CoreUtils.compare(value, preferred) <= 0) {
                                            lower = candidateWeight;
                                            upper = lower;
                                            break;
                                        }
                                        if (upper == null || CoreUtils.compare(value, upper.weight) < 0) {
                                            upper = candidateWeight;
                                        }
                                    }
                                }
                            }
                            if (upper != null) {
                                lower = upper;
                            }
                            matched = new ArrayList<>(candidates.size());
                            for (int index = 0; index < candidateCount; index++) {
                                Object candidate = candidates.get(index);
                                if (CoreUtils.areEqual(((FontSpec2) candidate).getWeight(), lower)) {
                                    matched.add(candidate);
                                }
                            }
                        }
                    }
                }
            }
            // Matched fonts are tried in list order; the loop ends at the first font that yields a
            // typeface, or after the last one with the fallback typeface.
            FontRepository repository = fontCache.repository;
            int matchedCount = matched.size();
            int position = 0;
            List pending = null;
            while (true) {
                ResultPair pair;
                if (position < matchedCount) {
                    FontSpec2 font = (FontSpec2) matched.get(position);
                    // Strategy 0 loads synchronously and falls back to the fallback typeface, 1 is
                    // optional and skipped when it yields nothing, 2 is asynchronous and queued
                    // when not yet available; any other value throws and the method returns null.
                    int strategy = font.getLoadingStrategy_PKNRLFQ();
                    if (strategy != 0) {
                        if (strategy == 1) {
                            Lock2 lock = (Lock2) repository.lock;
                            Object loaded;
                            cacheLookup: {
                                // The lookup holds the repository lock and checks the LRU result
                                // cache before the permanent cache; a hit ends the block with the
                                // cached value and no load or addCache call.
                                synchronized (lock) {
                                    CacheKey key = new CacheKey(font);
                                    CachedFont cached = (CachedFont) ((LruCache) repository.resultCache).get(key);
                                    if (cached == null) {
                                        cached = (CachedFont) ((SimpleCacheMap) repository.permanentCache).get(key);
                                    }
                                    if (cached != null) {
                                        loaded = cached.value;
                                        break cacheLookup;
                                    }
                                }
                                try {
                                    loaded = descriptor.load(font);
                                } catch (Throwable e) {
                                    // A failing optional load is kept as a Result failure and then
                                    // turned into null, so addCache receives null for this font
                                    // and the loop moves to the next font.
                                    loaded = new kotlin.Result.Failure(e);
                                }
                                if (loaded instanceof kotlin.Result.Failure) {
                                    loaded = null;
                                }
                                FontRepository.addCache(repository, font, descriptor, loaded);
                            }
                            // A null from either cache or from the load skips this optional font.
                            if (loaded == null) {
                                position++;
                                continue;
                            }
                            Object typeface = FontSelector.select(request.synthesis, loaded, font, request.weight, request.style);
                            pair = new ResultPair(pending, typeface);
                        } else {
                            if (strategy != 2) {
                                Dispatcher3.throwIllegalStateAppended(font, "Unknown font type ");
                                return null;
                            }
                            // A null from awaitLoad queues the font in pending and moves on; a
                            // returned entry whose value is null only skips the font without
                            // queuing it.
                            CachedFont awaitLoad = repository.awaitLoad(font, descriptor);
                            if (awaitLoad == null) {
                                // Not loaded yet: remember it for the asynchronous loader and keep looking.
                                if (pending == null) {
                                    // pending is created on the first queued font, so it stays
                                    // null when nothing is waiting, which decides the result type
                                    // below.
                                    pending = ListUtils.mutableListOf(new FontSpec2[]{font});
                                } else {
                                    pending.add(font);
                                }
                                position++;
                                continue;
                            }
                            Object loaded = awaitLoad.value;
                            if (loaded == null) {
                                position++;
                                continue;
                            }
                            Object typeface = FontSelector.select(request.synthesis, loaded, font, request.weight, request.style);
                            pair = new ResultPair(pending, typeface);
                        }
                    } else {
                        Lock2 lock = (Lock2) repository.lock;
                        Object loaded;
                        blockingLookup: {
                            synchronized (lock) {
                                CacheKey key = new CacheKey(font);
                                CachedFont cached = (CachedFont) ((LruCache) repository.resultCache).get(key);
                                if (cached == null) {
                                    cached = (CachedFont) ((SimpleCacheMap) repository.permanentCache).get(key);
                                }
                                if (cached != null) {
                                    loaded = cached.value;
                                    break blockingLookup;
                                }
                            }
                            try {
                                loaded = descriptor.load(font);
                            } catch (Exception e) {
                                // A failing blocking load is replaced by the fallback typeface
                                // object, and that object is what addCache stores for this font.
                                loaded = fallback.invoke(request);
                            }
                            FontRepository.addCache(repository, font, descriptor, loaded);
                        }
                        // A null from the cache or the load also falls back, so a blocking font
                        // always yields a pair and ends the loop.
                        Object resolvedFont = loaded == null ? fallback.invoke(request) : loaded;
                        Object typeface = FontSelector.select(request.synthesis, resolvedFont, font, request.weight, request.style);
                        pair = new ResultPair(pending, typeface);
                    }
                } else {
                    // No matched font gave a typeface, or none matched: the fallback typeface is
                    // used, still carrying any fonts queued as pending.
                    Object typeface = fallback.invoke(request);
                    pair = new ResultPair(pending, typeface);
                }
                List pendingFonts = (List) pair.first;
                Object initialTypeface = pair.second;
                // With nothing pending the typeface is final and wrapped in a TypefaceResult with
                // true.
                if (pendingFonts == null) {
                    listResult = new TypefaceResult(initialTypeface, true);
                    break;
                }
                // Otherwise the typeface found so far becomes the initial value of a loader for
                // the pending fonts. Example: font A of strategy 2 not yet loaded, then font B of
                // strategy 0: A is queued, B loads, and the loader starts with B's typeface and
                // list [A].
                FontListLoader loader = new FontListLoader(pendingFonts, initialTypeface, request, fontCache.repository, onAsyncCompletion, descriptor);
                JobScope scope = fontCache.scope;
                // The loader runs as a kind 5 SuspendTask launched UNDISPATCHED in the cache's
                // scope, and the caller gets a SuccessResult wrapping the loader instead of a
                // finished typeface.
                CoroutineLauncher.launch(scope, null, StartMode.UNDISPATCHED, new SuspendTask(loader, null, (byte) 5), 1);
                listResult = new SuccessResult(loader);
                break;
            }
        } else {
            listResult = null;
    }
    // Reached only for families that are not font lists; the unknown-strategy case returns null
    // before this point.
    if (listResult == null) {
        SystemTypefaces typefaces = (SystemTypefaces) requestHost.platformAdapter.typefaces;
        FontFamilies family = request.fontFamily;
        int platformStyle = request.style;
        FontWeight platformWeight = request.weight;
        TypefaceResult platformResult;
        platformLookup: {
            Typeface typeface;
            // A null family or the system default gets the default typeface for the weight and
            // style, a named family is created by name, a loaded family supplies its own typeface,
            // and any other family logs "Could not load font" and returns null.
            if (family != null && !(family instanceof SystemDefaultFamily)) {
                if (family instanceof NamedFontFamily) {
                    typeface = typefaces.createNamed((NamedFontFamily) family, platformWeight, platformStyle);
                } else {
                    if (!(family instanceof LoadedFamily)) {
                        platformResult = null;
                        break platformLookup;
                    }
                    typeface = (Typeface) ((LoadedFamily) family).source.typeface;
                }
            } else {
                typeface = typefaces.createDefault(platformWeight, platformStyle);
            }
            platformResult = new TypefaceResult(typeface, true);
        }
        if (platformResult != null) {
            return platformResult;
        }
        CastLogHelper.log("Could not load font");
        return null;
    }
    return listResult;
    }

    /** Kind 21: keeps a cacheable result for its request, or drops the stale one. */
    static Object cacheResult(Object obj2, Object obj, Object p0) {
        LoaderHost loaderHost = (LoaderHost) obj2;
        RequestParams requestParams = (RequestParams) obj;
        RequestResult2 requestResult = (RequestResult2) p0;
        Lock2 lock2 = (Lock2) loaderHost.lock;
        // The cache changes only under the host's lock; a non-cacheable result removes any earlier
        // entry for the same request instead of leaving it in place.
        synchronized (lock2) {
            if (requestResult.isCacheable()) {
                ((LruCache) loaderHost.cache).put(requestParams, requestResult);
            } else {
                ((LruCache) loaderHost.cache).remove(requestParams);
            }
    }
    return Unit.INSTANCE;
    }

    /** Kind 0. */
    static Object dispatchNavigation(Object obj2, Object obj, Object p0) {
        ScopeHolder scopeHolder = (ScopeHolder) obj2;
        CallbackData callbackData = (CallbackData) obj;
        Dispatcher dispatcher = scopeHolder.dispatcher;
        // A dispatcher takes precedence over the handler; the dispatcher receives
        // callbackData.result while the handler receives callbackData.value.
        if (dispatcher != null) {
            Dispatcher.dispatch(dispatcher, callbackData.result);
        } else {
            CallbackHandler callbackHandler = scopeHolder.handler;
            if (callbackHandler != null) {
                callbackHandler.handle(callbackData.value);
            } else {
                // With neither a dispatcher nor a handler, the message is logged and null returned
                // instead of a continuation.
                CastLogHelper.log("Unreachable");
                return null;
            }
    }
    // Both delivery routes return a new kind 2 continuation over the same holder and data.
    return new ContinuationImpl2(scopeHolder, callbackData, (byte) 2);
    }

    /** Kind 12. */
    static Object completeChannel(Object obj2, Object obj, Object p0) {
        ViewHost viewHost = (ViewHost) obj2;
        // The view host is cancelled with a null cause before the sink completes with p0.
        viewHost.cancel(null);
        ((ChannelSink) obj).complete((ResultValue) p0);
        return Unit.INSTANCE;
    }

    /** Kind 18. */
    static Object emitValue(Object obj2, Object obj, Object p0) {
        FlowHost flowHost = (FlowHost) obj2;
        ValueListener valueListener = (ValueListener) obj;
        // The value is emitted before the optional listener hears it; a null listener only skips
        // the notification.
        flowHost.emit(p0);
        if (valueListener != null) {
            valueListener.onValue(p0);
    }
    return Unit.INSTANCE;
    }

    /** Kind 19. */
    static Object onShutdownComplete(Object obj2, Object obj, Object p0) {
        FontLoaderState fontLoaderState = (FontLoaderState) obj2;
        Throwable th = (Throwable) obj;
        Throwable completionError = (Throwable) p0;
        synchronized (fontLoaderState.lock) {
            // When both a shutdown cause and a completion error exist, the completion error is
            // attached to the cause as suppressed unless it is a CancellationException; a
            // completion error alone is dropped, and th is recorded even when null.
            if (th != null && completionError != null) {
                if (completionError instanceof CancellationException) {
                    completionError = null;
                }
                if (completionError != null) {
                    ExceptionsKt.addSuppressed(th, completionError);
                }
            }
            fontLoaderState.shutdownError = th;
            // Recording the error and emitting ShutDown happen under the state's lock, with
            // shutdownError set before the emit.
            fontLoaderState.flow.emit(null, ShutdownState.ShutDown);
    }
    return Unit.INSTANCE;
    }

    /** Kind 23: sets the state of the work spec with the given id; returns the change count. */
    static Object updateState(Object obj2, Object obj, Object p0) {
        WorkSpecHost workSpecHost = (WorkSpecHost) obj2;
        String str2 = (String) obj;
        SqlConnection sqlConnection = (SqlConnection) p0;
        // The state is bound as the long StateConverter makes from the host and the id as text;
        // the change count is read before the finally block closes the statement, giving the
        // number of rows whose id matched, 0 when none did.
        SQLiteStatement compileStatement = sqlConnection.compileStatement("UPDATE workspec SET state=? WHERE id=?");
        try {
            compileStatement.bindLong(1, StateConverter.encodeState(workSpecHost));
            compileStatement.bindText(2, str2);
            compileStatement.step();
            return Integer.valueOf(DbUtils.getChangeCount(sqlConnection));
        } finally {
            // The statement is closed whether binding, stepping or counting succeeds or throws.
            compileStatement.close();
    }
    }

    /** Kind 24: sets the output data of the work spec with the given id. */
    static Object updateOutput(Object obj2, Object obj, Object p0) {
        WorkResult workResult = (WorkResult) obj2;
        String str3 = (String) obj;
        SqlConnection sqlConnection2 = (SqlConnection) p0;
        SQLiteStatement compileStatement2 = sqlConnection2.compileStatement("UPDATE workspec SET output=? WHERE id=?");
        try {
            // The output is stored as the byte array DataConverter makes from the result; unlike
            // kind 23 no change count is returned.
            compileStatement2.bindBlob(1, DataConverter.toBytes(workResult));
            compileStatement2.bindText(2, str3);
            compileStatement2.step();
            return Unit.INSTANCE;
        } finally {
            compileStatement2.close();
    }
    }

    /**
     * Kind 5 (moved by km3): kotlinx-coroutines' main-thread dispatcher cancels a delayed block
     * (HandlerHost2 and MainThreadHandles are that dispatcher's handler holder).
     */
    static Object cancelDelayed(Object obj2, Object obj, Object p0) {
        // The switch on a constant always takes case 5, which removes that delayed task's pending
        // callbacks from the holder's handler.
        switch (5) {
                case 5:
                    ((HandlerHost2) obj2).handler.removeCallbacks((DelayedTask2) obj);
                    return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Kind 20 (moved by kf): WorkManager's SystemIdInfo insert (ConnectionHolder2/ObserverEntry are
     * its DAO and row: MiscHelpersKtLibraryCopy.findAlbum reads them back with RoomQueryTask 8).
     */
    static Object insertSystemIdInfo(Object obj2, Object obj, Object p0) {
                    ConnectionHolder2 connectionHolder = (ConnectionHolder2) obj2;
                    ObserverEntry observerEntry = (ObserverEntry) obj;
                    // The owner applies the insert of this row on the given connection; any
                    // exception it throws reaches the caller.
                    connectionHolder.owner.apply((SqlConnection) p0, observerEntry);
                    return Unit.INSTANCE;
    }

    /** Kind 25 (moved by kf): Firebase transport's LogEntry insert (LogEntryDao). */
    static Object insertLogEntry(Object obj2, Object obj, Object p0) {
                    ((LogEntryDao) obj2).host.apply((SqlConnection) p0, (LogEntry) obj);
                    return Unit.INSTANCE;
    }

    /**
     * Kind 2 (moved by kui): a Room insert of WorkManager's, by its generated DAO's insert adapter
     * on the connection (SocketCodecClient2/EntityRecord are that DAO and row; the app has neither
     * and builds no kind 2).
     */
    static Object insertEntityRecord(Object obj2, Object obj, Object p0) {
                    ((SocketCodecClient2) obj2).host.apply((SqlConnection) p0, (EntityRecord) obj);
                    return Unit.INSTANCE;
    }

    /**
     * Kind 22 (moved by kui): the same kind of WorkManager Room insert (ProcessorEntryDao/
     * ProcessorEntry; no app code builds kind 22).
     */
    static Object insertProcessorEntry(Object obj2, Object obj, Object p0) {
                    ((ProcessorEntryDao) obj2).host.apply((SqlConnection) p0, (ProcessorEntry) obj);
                    return Unit.INSTANCE;
    }
}
