/*
 * Looks up already-transformed resources in the disk cache and, on a hit, starts loading the
 * cached file. Each call to hasNextLoader resumes from the stored indexes: it walks every pair of
 * source key and resource class, builds a ResourceKey for the pair and checks the disk cache. When
 * a cached file is found, it tries that file's model loaders in order until one gives load data
 * the helper can decode, then starts the fetch with this object as its callback. Success and
 * failure come back through onDataReady and onLoadFailed, which report to the FetcherReadyCallback
 * with the constant 4. cancel stops whichever fetcher is current.
 */
package unnamed;

import java.util.Collections;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class FetcherGenerator implements DataGenerator, DataCallback {
    /**
     * Key of the pair being tried; it is reported to the callback on both success and failure.
     */
    public ResourceKey cacheKey;
    /**
     * Volatile, so cancel() on another thread reads the load data most recently written by
     * hasNextLoader().
     */
    public volatile RequestConfig currentLoadData;
    /**
     * Loaders for the cached file that was found; null until the first cache hit.
     */
    public ArrayList modelLoaders;
    public final DecodeContext helper;
    public final FetcherReadyCallback callback;
    /**
     * Starts at -1 so the first increment in hasNextLoader lands on resource class 0.
     */
    public int typeIndex = -1;
    /**
     * Index into the source keys that pairs with typeIndex.
     */
    public int listIndex;
    public File cacheFile;
    public SourceKey currentKey;
    /**
     * Index of the next loader to try, kept so a later call resumes after the loaders already
     * tried.
     */
    public int loaderIndex;

    public FetcherGenerator(DecodeContext helper2, FetcherReadyCallback callback2) {
        this.helper = helper2;
        this.callback = callback2;
    }

    @Override
    public final void onDataReady(Object obj) {
        // currentKey was set on the cache hit, so the result is reported against the source key
        // whose cached file produced it.
        this.callback.onFetcherReady(this.currentKey, obj, this.currentLoadData.fetcher, 4, this.cacheKey);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        this.callback.onFetcherFailed(this.cacheKey, exc, this.currentLoadData.fetcher, 4);
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same load
        // data.
        RequestConfig requestConfig = this.currentLoadData;
        if (requestConfig != null) {
            requestConfig.fetcher.cancel();
        }
    }

    @Override
    public final boolean hasNextLoader() {
        ArrayList sourceKeys = this.helper.getCacheKeys();
        // With no source keys there is nothing to look up, so the method returns false at once.
        if (!sourceKeys.isEmpty()) {
            DecodeContext decodeContext = this.helper;
            ComponentRegistry registry = decodeContext.environment.registry;
            Class cls = decodeContext.model.getClass();
            Class cls2 = decodeContext.resourceClass;
            Class cls3 = decodeContext.transcodeClass;
            ResourceClassCache classCache = (ResourceClassCache) registry.resourceClassCache;
            // Takes the pooled key out of the AtomicReference, leaving null behind, so two callers
            // can't fill the same key at once; a new key is made when the pool is empty.
            ClassPairKey classKey = (ClassPairKey) ((AtomicReference) classCache.keyRef).getAndSet(null);
            if (classKey == null) {
                classKey = new ClassPairKey(cls, cls2);
                classKey.third = cls3;
            } else {
                classKey.first = cls;
                classKey.second = cls2;
                classKey.third = cls3;
            }
            List arrayList;
            // The map is read under its own lock; the key goes back into the pool after the
            // lookup.
            synchronized (((SmallArrayMap) classCache.cache)) {
                arrayList = (List) ((SmallArrayMap) classCache.cache).get(classKey);
            }
            ((AtomicReference) classCache.keyRef).set(classKey);
            boolean z = false;
            // On a cache miss the list is built from the registries: for each data class the model
            // can be loaded as, take each resource class a decoder makes from it, keep those with
            // at least one transcoder to the transcode class, and drop duplicates. The list is
            // cached unmodifiable for later requests.
            if (arrayList == null) {
                ArrayList arrayList2 = new ArrayList();
                for (Object dataClass : ((LoaderRegistry) registry.loaderRegistry).getDataClasses(cls)) {
                    for (Object resourceClass : ((DecoderRegistry) registry.decoderRegistry).getResourceClasses((Class) dataClass, cls2)) {
                        if ((!((TranscoderRegistry) registry.transcoderRegistry).getTranscodeClasses((Class) resourceClass, cls3).isEmpty()) && !arrayList2.contains(resourceClass)) {
                            arrayList2.add(resourceClass);
                        }
                    }
                }
                ((ResourceClassCache) registry.resourceClassCache).putConverters(cls, cls2, cls3, Collections.unmodifiableList(arrayList2));
                arrayList = arrayList2;
            }
            // Each pass first drains the loaders of the current cached file, then moves on to the
            // next pair of source key and resource class.
            while (true) {
                ArrayList arrayList3 = this.modelLoaders;
                if (arrayList3 != null) {
                    if (this.loaderIndex < arrayList3.size()) {
                        // Cleared first, so cancel() does nothing while no loader has been picked.
                        this.currentLoadData = null;
                        while (true) {
                            if (!z) {
                                if (this.loaderIndex >= this.modelLoaders.size()) {
                                    return z;
                                }
                                ArrayList arrayList4 = this.modelLoaders;
                                int i = this.loaderIndex;
                                // The index moves past this loader before it is used, so a later
                                // call never retries it.
                                this.loaderIndex = i + 1;
                                DataLoader loader = (DataLoader) arrayList4.get(i);
                                File file = this.cacheFile;
                                DecodeContext loadContext = this.helper;
                                this.currentLoadData = loader.buildLoadData(file, loadContext.width, loadContext.height, loadContext.options);
                                // A loader counts only if it returns load data and the helper has
                                // a load path for that fetcher's data class; the fetch then
                                // starts, z becomes true and the next pass of the loop returns
                                // true.
                                if (this.currentLoadData != null && this.helper.getLoadPath(this.currentLoadData.fetcher.getDataClass()) != null) {
                                    this.currentLoadData.fetcher.loadData(this.helper.priority, this);
                                    z = true;
                                }
                            } else {
                                return z;
                            }
                        }
                    }
                }
                // Walks the pairs class by class within a source key. With 2 keys and 3 classes,
                // typeIndex runs 0,1,2 under key 0, wraps to 0 under key 1, runs to 2, and then
                // listIndex reaches 2 and the method returns false.
                this.typeIndex++;
                if (this.typeIndex >= arrayList.size()) {
                    this.listIndex++;
                    if (this.listIndex < sourceKeys.size()) {
                        this.typeIndex = 0;
                    } else {
                        return false;
                    }
                }
                SourceKey sourceKeyAlias = (SourceKey) sourceKeys.get(this.listIndex);
                Class inputClass = (Class) arrayList.get(this.typeIndex);
                ImageTransform transform = this.helper.getTransformation(inputClass);
                DecodeContext keyContext = this.helper;
                // The key combines the array pool, source key, signature, width, height, the
                // transformation for this resource class, the class itself and the options.
                this.cacheKey = new ResourceKey(keyContext.environment.arrayPool, sourceKeyAlias, keyContext.signature, keyContext.width, keyContext.height, transform, inputClass, keyContext.options);
                // A null file is a cache miss, and the loop goes on to the next pair.
                this.cacheFile = keyContext.diskCacheProvider.getDiskCache().get(this.cacheKey);
                File file2 = this.cacheFile;
                // On a hit the source key is kept for the callback and the loader list is replaced
                // with loaders for the file, starting again from index 0.
                if (file2 != null) {
                    this.currentKey = sourceKeyAlias;
                    this.modelLoaders = this.helper.environment.registry.getModelLoaders(file2);
                    this.loaderIndex = 0;
                }
            }
        } else {
            return false;
        }
    }
}
