/*
 * Pairs an HTTP request with its cache entry metadata as two final references.
 */
package unnamed;

public final class RequestPair {
    public final HttpRequest first;
    public final CacheEntryMetadata second;

    public RequestPair(HttpRequest httpRequest, CacheEntryMetadata cacheEntryMetadata) {
        this.first = httpRequest;
        this.second = cacheEntryMetadata;
    }
}
