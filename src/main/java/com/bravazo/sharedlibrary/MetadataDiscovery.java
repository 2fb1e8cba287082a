package com.bravazo.sharedlibrary;

import android.content.Context;
import android.os.SystemClock;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

import unnamed.AnalyticsLogger;
import unnamed.AppStateUtil;
import unnamed.AttributeTables;
import unnamed.CancellationScope;
import unnamed.DiscoveryFolders;
import unnamed.DiscoveryQuery;
import unnamed.FolderState;
import unnamed.Logger6;
import unnamed.MediaHelper;
import unnamed.MetadataDiscoveryState;
import unnamed.MetadataScanDao;
import unnamed.Page;
import unnamed.ScanFailure;
import unnamed.SharedUtils;
import unnamed.SourceKeys;

/**
 * Finds the photos a metadata scan pass reads: every folder to look into is a discovery state
 * (metadata_discovery_state). Each step reads the next page of one due folder of a source,
 * indexes its photos into the photo index and registers its subfolders; a folder is done when its
 * last page was read. A failed read is tried again later, at most three times.
 */
public final class MetadataDiscovery {
    public final Context context;
    public final Function0 stopCheck;
    public final Function1 indexingListener;
    public final Function1 resultListener;
    public final AppDatabase database;
    public final MetadataScanDao folders;

    public MetadataDiscovery(Context context, Function0 stopCheck, Function1 indexingListener, Function1 resultListener) {
        this.context = context;
        this.stopCheck = stopCheck;
        this.indexingListener = indexingListener;
        this.resultListener = resultListener;
        this.database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        this.folders = this.database.metadataScanDao();
    }

    /** Registers folder to be read, unless it is known already. */
    public final void addFolder(Context context, HashMap folder) {
        int sourceType = MediaHelper.getLocalType(folder);
        // A local album names itself only by its bucket: the bucket keeps apart the albums of one parent.
        HashMap keyed = new HashMap(folder);
        keyed.putIfAbsent("albumId", folder.get("bucket"));
        String scopeKey = SharedUtils.buildScopeKey(context, keyed).scopeKey;
        String accountKey = sourceType == 0 ? AppStateUtil.getCurrentUser(context) : null;
        String sourceKey = SharedUtils.buildScopeKey(context, folder).sourceKey;
        this.folders.insertIfAbsent(new MetadataDiscoveryState(scopeKey, sourceType, accountKey, PhotoIndexSync.toJson(folder),
                SharedUtils.buildAssetKey(context, folder), null, false, false, 0, 0L, 0L, 0L, sourceKey, "",
                SourceKeys.forSource(context, sourceType)));
    }

    /** Reads the next page of one due folder of the source type. */
    public final FolderState step(int sourceType) {
        Context context = this.context;
        String accountKey = AppStateUtil.getCurrentUser(context);
        String accessKey = SourceKeys.forSource(context, sourceType);
        long now = System.currentTimeMillis();
        MetadataDiscoveryState state = (MetadataDiscoveryState) AnalyticsLogger.performBlocking(this.database, true, false,
                new DiscoveryQuery(sourceType, accountKey, now, accessKey, (byte) 1));
        if (state == null) {
            return new FolderState(false, false);
        }
        HashMap folder = PhotoSearchActivity.jsonToMap(state.folderJson);
        Ref.ObjectRef request = new Ref.ObjectRef();
        request.element = state;
        // Each page gets at most a minute.
        ScanCancelCheck check = new ScanCancelCheck(this, SystemClock.elapsedRealtime() + 60000L, sourceType, request);
        CancellationScope token = new CancellationScope(check::isCancelled);
        boolean changed = false;
        try {
            Page page = DiscoveryFolders.loadDiscovery(AppStateUtil.createSession(sourceType, context, state.accountKey), folder, state.nextToken, check, token, state.scopeKey);
            ArrayList photos = new ArrayList();
            for (Object element : page.items) {
                HashMap item = (HashMap) element;
                if ("folder".equals(SharedUtils.getMediaType(item))) {
                    addFolder(context, item);
                } else {
                    photos.add(item);
                }
            }
            if (!photos.isEmpty()) {
                this.indexingListener.invoke(Boolean.TRUE);
                PhotoIndexSync.indexItems(context, folder, photos, false, null, null, true, null, check::isCancelled);
                changed = true;
            }
            this.folders.update(new MetadataDiscoveryState(state.scopeKey, state.sourceType, state.accountKey, state.folderJson,
                    state.folderAssetKey, page.nextToken, state.usingCache, page.nextToken == null, 0, state.generation + 1L,
                    0L, now, state.sourceKey, "", accessKey));
        } catch (Exception e) {
            ScanFailure failure = AttributeTables.classifyScanFailure(e, sourceType == 1, check.isCancelled());
            if (failure.kind == MetadataScanFailurePolicy$Kind.CANCELLED || token.cancelled) {
                return new FolderState(true, false);
            }
            Logger6.log("Metadata discovery failed", e);
            int attempts = state.attempts + 1;
            boolean access = failure.kind == MetadataScanFailurePolicy$Kind.ACCESS;
            // A folder that cannot be read three times is given up; access failures wait for
            // access instead of a timer.
            boolean exhausted = !access && attempts >= 3;
            long retryAt = access ? Long.MAX_VALUE : now + (attempts <= 1 ? 3600000L : 14400000L);
            this.folders.update(new MetadataDiscoveryState(state.scopeKey, state.sourceType, state.accountKey, state.folderJson,
                    state.folderAssetKey, state.nextToken, state.usingCache, exhausted, attempts, state.generation,
                    exhausted ? 0L : retryAt, now, state.sourceKey,
                    access ? "folder_access" : exhausted ? "retry_exhausted" : "retry", accessKey));
        }
        long due = ((Number) AnalyticsLogger.performBlocking(this.database, true, false,
                new DiscoveryQuery(sourceType, accountKey, System.currentTimeMillis(), accessKey, (byte) 0))).longValue();
        return new FolderState(due > 0L, changed);
    }

    /**
     * Cancellation check bound to its receiver. A receiver that is not a ScanCancelCheck throws
     * ClassCastException.
     */
    static final class step$2$1 extends FunctionReferenceImpl implements Function0 {
        public step$2$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
            super(arity, receiver, owner, name, signature, flags);
        }

        @Override
        public final Object invoke() {
            return ((ScanCancelCheck) receiver).isCancelled();
        }
    }

    /**
     * Same cancellation check as its sibling, bound to its own receiver.
     */
    static final class step$2$2 extends FunctionReferenceImpl implements Function0 {
        public step$2$2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
            super(arity, receiver, owner, name, signature, flags);
        }

        @Override
        public final Object invoke() {
            return ((ScanCancelCheck) receiver).isCancelled();
        }
    }
}
