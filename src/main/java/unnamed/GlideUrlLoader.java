/*
 * Turns image URLs into load data and reuses URL objects it has seen before. A shared model cache
 * maps pooled keys to URL instances, and the fetch timeout comes from the request's options.
 */
package unnamed;

import java.util.ArrayDeque;

public final class GlideUrlLoader implements SourceLoader {
    /**
     * Option key for the fetch timeout, with 2500 as its default.
     */
    public static final OptionKey TIMEOUT = OptionKey.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final DispatchWrapper modelCache;

    public GlideUrlLoader(DispatchWrapper modelCache) {
        this.modelCache = modelCache;
    }

    /**
     * Accepts every ImageUrl; any other type fails the cast.
     */
    @Override
    public final boolean handles(Object obj) {
        ImageUrl url = (ImageUrl) obj;
        return true;
    }

    @Override
    public final RequestConfig buildLoadData(Object obj, int width, int height, FileSource fileSource) {
        ImageUrl url = (ImageUrl) obj;
        BoundedCache cache = (ModelCache) this.modelCache.target;
        // The lookup key comes from a shared pool and goes back to it right after the get.
        ModelKey key = ModelKey.obtain(url);
        Object cached = cache.get(key);
        ArrayDeque arrayDeque = ModelKey.KEY_POOL;
        // The pool is shared across threads, so offers are made under its lock.
        synchronized (arrayDeque) {
            arrayDeque.offer(key);
        }
        ImageUrl cachedUrl = (ImageUrl) cached;
        if (cachedUrl == null) {
            // On a miss a separately obtained key is stored, because the lookup key has already
            // been returned to the pool.
            cache.put(ModelKey.obtain(url), url);
        } else {
            url = cachedUrl;
        }
        int timeout = (Integer) fileSource.get(TIMEOUT);
        return new RequestConfig(url, new UrlStreamFetcher(url, timeout));
    }
}
